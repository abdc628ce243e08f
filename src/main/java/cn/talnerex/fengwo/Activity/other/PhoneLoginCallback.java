/*
 * Continues a login once authorization reports its result: success asks the BindManager for user
 * info of type 4 with a UidCallback, failure dismisses the activity's dialogs and may finish it.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.callback.AuthCallback;

class PhoneLoginCallback implements AuthCallback
{
    final LoginAct activity;
    final cn.talnerex.fengwo.service.thirdparty.BindManager request;
    final boolean finishOnFail;

    PhoneLoginCallback(LoginAct _activity, cn.talnerex.fengwo.service.thirdparty.BindManager request, boolean _finishOnFail)
    {
        this.activity = _activity;
        this.request = request;
        this.finishOnFail = _finishOnFail;
    }
    
    @Override
    public void onStateChanged(boolean result)
    {
        if (result) {
            request.fetchUserInfo(4, new UidCallback(this));
        }
        else {
            activity.dismissAllDialogs();
            // finishOnFail comes from the constructor and decides whether a failed attempt also
            // closes the login screen.
            if (finishOnFail) {
                activity.finish();
            }
        }
    }
}
