package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.callback.ShareActionCallback;
import cn.talnerex.fengwo.service.thirdparty.BindManager;

class InviteQqFriendsListener implements ShareActionCallback {
    final InviteFriendsAct owner;
    
    InviteQqFriendsListener(InviteFriendsAct owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        // shareFlag is set before share() so it already reads 4 while the share runs. QQ zone uses
        // mode 2 and shareFlag 5.
        owner.shareFlag = 4;
        PNApplication.logEvent("14", "邀请QQ好友");
        BindManager.getInstance().share(owner, 4, 1, owner.shareTitle(), owner.shareContent(),
                owner.initBaseLayout(), owner.buildShareUrl(), new QqFriendsInviteCallback(this));
    }
}
