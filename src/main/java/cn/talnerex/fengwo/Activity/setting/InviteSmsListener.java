/*
 * On completion, logs an invite event and opens PhoneContactAct from the inviting screen, without
 * any share call or shareFlag change.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.callback.ShareActionCallback;

class InviteSmsListener implements ShareActionCallback {
    final InviteFriendsAct owner;
    
    InviteSmsListener(InviteFriendsAct owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        PNApplication.logEvent("14", "邀请短信");
        owner.openActivity(PhoneContactAct.class);
    }

}
