/*
 * Forwards each toggle change to activity.callbacks.setShortMessageAllowed; with no callbacks set,
 * the change is dropped, since no local field records it.
 */
package cn.talnerex.fengwo.Activity.other;

import android.widget.CompoundButton;

class ShortMessageToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ShortMessageBinder owner;

    ShortMessageToggleListener(ShortMessageBinder binder) {
        this.owner = binder;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (owner.owner.activity.callbacks != null) {
            owner.owner.activity.callbacks.setShortMessageAllowed(b);
        }
    }
}
