/*
 * Mirrors the toggle into activity.showSendState and forwards it to callbacks.
 */
package cn.talnerex.fengwo.Activity.other;

import android.widget.CompoundButton;

class SendStateToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SendStateBinder owner;

    SendStateToggleListener(SendStateBinder binder) {
        this.owner = binder;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        owner.owner.activity.showSendState = b;
        // The local field is updated even when callbacks is null, so the value is kept without
        // being sent.
        if (owner.owner.activity.callbacks != null) {
            owner.owner.activity.callbacks.setShowSendState(b);
        }
    }
}
