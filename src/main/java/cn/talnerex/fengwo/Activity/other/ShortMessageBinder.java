/*
 * Completion binder that shows a toggle, checked when userConfig's short message type equals 102.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.utils.ViewUtils;

class ShortMessageBinder implements ItemBinder {
    final UserDetailStepper owner;

    ShortMessageBinder(UserDetailStepper detailStepper) {
        this.owner = detailStepper;
    }

    public void bind(final LockableItem item, ItemViewHolder2 itemViewHolder2) {
        ViewUtils.setVisibilityIfChanged(itemViewHolder2.stateView, View.GONE);
        ViewUtils.setVisibilityIfChanged(itemViewHolder2.toggle, View.VISIBLE);

        // setChecked runs before the listener is attached, so this initial sync never calls
        // callbacks; later taps do.
        itemViewHolder2.toggle.setChecked(owner.activity.userConfig.getShortMessageType() == 102);
        itemViewHolder2.toggle.setOnCheckedChangeListener(new ShortMessageToggleListener(this));
    }

}
