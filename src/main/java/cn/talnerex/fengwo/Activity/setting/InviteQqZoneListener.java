/*
 * Sets the inviting screen's shareFlag to 5, logs an invite event and starts a share on platform 4
 * in mode 2, using the screen's title, content, layout and URL. QqZoneInviteCallback receives the
 * share's result.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.callback.ShareActionCallback;
import cn.talnerex.fengwo.service.thirdparty.BindManager;

class InviteQqZoneListener implements ShareActionCallback {
    final InviteFriendsAct owner;
    
    InviteQqZoneListener(InviteFriendsAct owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        // Same platform 4 as QQ friends, but with mode 2 and shareFlag 5 instead of mode 1 and 4.
        owner.shareFlag = 5;
        PNApplication.logEvent("14", "邀请QQ空间");
        BindManager.getInstance().share(owner, 4, 2, owner.shareTitle(), owner.shareContent(),
                owner.initBaseLayout(), owner.buildShareUrl(), new QqZoneInviteCallback(this));
    }
}
