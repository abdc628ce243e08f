/*
 * Completion binder that replaces the state icon with a toggle reflecting userConfig's
 * show-send-state setting.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.utils.ViewUtils;

class SendStateBinder implements ItemBinder {
    final UserDetailStepper owner;

    SendStateBinder(UserDetailStepper detailStepper) {
        this.owner = detailStepper;
    }

    public void bind(LockableItem item, ItemViewHolder2 itemViewHolder2) {
        ViewUtils.setVisibilityIfChanged(itemViewHolder2.stateView, View.GONE);
        ViewUtils.setVisibilityIfChanged(itemViewHolder2.toggle, View.VISIBLE);
        itemViewHolder2.toggle.setOnCheckedChangeListener(new SendStateToggleListener(this));

        // The listener is attached before setChecked, so a change from the toggle's previous state
        // also fires it and pushes the config value to callbacks.
        owner.activity.showSendState = owner.activity.userConfig.isShowSendState();
        itemViewHolder2.toggle.setChecked(this.owner.activity.showSendState);
    }
}
