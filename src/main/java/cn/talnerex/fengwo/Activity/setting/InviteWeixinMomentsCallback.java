/*
 * Starts a WeChat moments share from the invite screen after setting shareFlag to 2 and logging
 * the event, using the same title, text, layout and link builders as the other invite paths.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.callback.ShareActionCallback;
import cn.talnerex.fengwo.service.thirdparty.BindManager;

class InviteWeixinMomentsCallback implements ShareActionCallback {

    final InviteFriendsAct activity;

    InviteWeixinMomentsCallback(InviteFriendsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.shareFlag = 2;
        PNApplication.logEvent("14", "邀请微信朋友圈");
        // platform 6 (WeChat), scene 2 (moments)
        BindManager.getInstance().share(activity, 6, 2, activity.shareTitle(), activity.shareContent(), activity.initBaseLayout(), activity.buildShareUrl(), new InviteWeixinMomentsResultCallback(this));
    }

}
