/*
 * Completion binder that swaps the row's state icon for a clickable image button opening
 * MyPublishAct through PublishEntryClickListener.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;
import android.widget.ImageView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.utils.ViewUtils;

class PublishEntryBinder implements ItemBinder {
    final UserDetailStepper owner;

    PublishEntryBinder(UserDetailStepper detailStepper) {
        this.owner = detailStepper;
    }

    public void bind(final LockableItem item, final ItemViewHolder2 itemViewHolder2) {
        ViewUtils.setVisibilityIfChanged(itemViewHolder2.stateView, View.GONE);
        final ImageView imageButton = itemViewHolder2.moreButton;
        ViewUtils.setVisibilityIfChanged(imageButton, View.VISIBLE);
        imageButton.setImageResource(DrawableIds.ic_selector_into);
        // A null background removes the ImageButton's default background so only the image shows.
        ViewUtils.setBackgroundCompat(imageButton, null);
        imageButton.setOnClickListener(new PublishEntryClickListener(this));
    }

}
