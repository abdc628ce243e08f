/*
 * Follows the same flow as PhoneLoginCallback but with info type 5 and an IdCallback: success
 * fetches user info whose id becomes sinaOpenId, failure dismisses dialogs and finishes the
 * activity when finishOnFail is set.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.callback.AuthCallback;

class ThirdPartyLoginCallback implements AuthCallback
{
    final LoginAct activity;
    final cn.talnerex.fengwo.service.thirdparty.BindManager request;
    final boolean finishOnFail;
    
    ThirdPartyLoginCallback(LoginAct _activity, cn.talnerex.fengwo.service.thirdparty.BindManager request, boolean _finishOnFail)
    {
        this.activity = _activity;
        this.request = request;
        this.finishOnFail = _finishOnFail;
    }
    
    @Override
    public void onStateChanged(boolean result)
    {
        if (result) {
            request.fetchUserInfo(5, new IdCallback(this));
        }
        else {
            activity.dismissAllDialogs();
            if (finishOnFail) {
                activity.finish();
            }
        }
    }
    
}
