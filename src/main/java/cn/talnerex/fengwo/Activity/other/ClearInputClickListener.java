/*
 * Empties the owner's phone input on click, unconditionally, even when it already holds only
 * whitespace or nothing.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
    final BasePhoneVeifyAct owner;

    ClearInputClickListener(BasePhoneVeifyAct binder) {
        this.owner = binder;
    }

    public void onClick(View view) {
        owner.phoneInput.setText("");
    }
}
