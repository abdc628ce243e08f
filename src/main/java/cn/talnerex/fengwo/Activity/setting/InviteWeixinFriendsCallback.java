/*
 * Starts a WeChat share to friends from the invite screen after setting shareFlag to 1 and logging
 * the event; the values 1, 2 and 3 tell the three invite paths apart.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.callback.ShareActionCallback;
import cn.talnerex.fengwo.service.thirdparty.BindManager;

class InviteWeixinFriendsCallback implements ShareActionCallback {

    final InviteFriendsAct activity;

    InviteWeixinFriendsCallback(InviteFriendsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.shareFlag = 1;
        PNApplication.logEvent("14", "邀请微信好友");
        // platform 6 (WeChat), scene 1 (friends)
        BindManager.getInstance().share(activity, 6, 1, activity.shareTitle(), activity.shareContent(), activity.initBaseLayout(), activity.buildShareUrl(), new InviteWeixinFriendsResultCallback(this));
    }
}
