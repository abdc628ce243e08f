/*
 * Click listener that ignores the clicked view and calls initBaseLayout on its
 * InviteThirdAccountAct owner.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

class InviteThirdAccountClickListener implements View.OnClickListener {
    final InviteThirdAccountAct owner;

    InviteThirdAccountClickListener(InviteThirdAccountAct owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.initBaseLayout();
    }
}
