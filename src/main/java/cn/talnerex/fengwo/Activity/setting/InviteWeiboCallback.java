/*
 * When the invite action fires, marks the Weibo path by setting shareFlag to 3, logs the event,
 * starts a share with the activity's title, text, layout and link, and keeps the platform's data
 * object as ssoHandler.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.callback.ShareActionCallback;
import cn.talnerex.fengwo.service.thirdparty.BindManager;

import com.weibo.sdk.android.a.a;

class InviteWeiboCallback implements ShareActionCallback{

    final InviteFriendsAct activity;

    InviteWeiboCallback(InviteFriendsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.shareFlag = 3;
        PNApplication.logEvent("14", "邀请新浪好友");
        // platform 5 (Sina Weibo)
        BindManager.getInstance().share(activity, 5, 0, activity.shareTitle(), activity.shareContent(), activity.initBaseLayout(), activity.buildShareUrl(), new WeiboInviteResultCallback(this));
        // ssoHandler is read from the same platform id only after share() has been called.
        activity.ssoHandler = (a) BindManager.getInstance().getPlatform(5).getData();
    }
}
