/*
 * Completion binder that hides the state icon, shows the content text and then asks the activity
 * to refresh its login time.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.utils.ViewUtils;

class TimeBinder implements ItemBinder {
    final UserDetailStepper owner;

    TimeBinder(UserDetailStepper detailStepper) {
        this.owner = detailStepper;
    }

    public void bind(LockableItem item, ItemViewHolder2 itemViewHolder2) {
        ViewUtils.setVisibilityIfChanged(itemViewHolder2.stateView, View.GONE);
        ViewUtils.setVisibilityIfChanged(itemViewHolder2.contentText, View.VISIBLE);

        owner.activity.refreshLoginTime();
    }
}
