/*
 * Reacts to the outcome of a Tencent authorization: on true it fetches the user's info, which
 * TencentInfoCallback then hands to the activity; on false it reports failure to the activity.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.callback.AuthCallback;
import cn.talnerex.fengwo.service.thirdparty.BindManager;

class TencentBindChoiceCallback implements AuthCallback {

    final UnBindTencentAct activity;

    TencentBindChoiceCallback(UnBindTencentAct activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean shouldUnbind) {
        if (shouldUnbind) {
            // 4 is the Tencent platform
            BindManager.getInstance().fetchUserInfo(4, new TencentInfoCallback(this));
        } else {
            activity.onAuthFailed();
        }
    }
}
