/*
 * Row with two states, locked and completed: reset shows a lock icon and hides and unhooks the
 * row's controls, while complete either lets the ItemBinder restyle the row or shows an ok icon.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.utils.ViewUtils;

final class LockableItem {
    private boolean enabled = true;
    private ItemBinder binder;
    private final ItemViewHolder2 views;

    LockableItem(ItemViewHolder2 holder) {
        this.views = holder;
        // enabled starts true so this reset passes its guard and every new item starts locked.
        this.reset();
    }

    public void setBinder(ItemBinder binder) {
        this.binder = binder;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public ItemViewHolder2 getViews() {
        return this.views;
    }

    public void reset() {
        // The guard makes repeated resets no-ops; listeners are cleared so clicks on reused views
        // no longer reach old handlers.
        if (this.enabled) {
            this.enabled = false;
            this.views.stateView.setImageResource(DrawableIds.ic_lock_w);
            ViewUtils.setVisibilityIfChanged(this.views.stateView, View.VISIBLE);

            this.views.contentText.setText("");
            ViewUtils.setVisibilityIfChanged(this.views.contentText, View.GONE);

            this.views.moreButton.setOnClickListener(null);
            ViewUtils.setVisibilityIfChanged(this.views.moreButton, View.GONE);

            this.views.toggle.setOnCheckedChangeListener(null);
            ViewUtils.setVisibilityIfChanged(this.views.toggle, View.GONE);

            this.views.actionButton.setOnClickListener(null);
            ViewUtils.setVisibilityIfChanged(this.views.actionButton, View.GONE);
        }
    }

    public void complete() {
        if (!this.enabled) {
            this.enabled = true;
            // complete acts once per reset; a second call does nothing, so rebinding needs a reset
            // first.
            if (this.binder != null) {
                this.binder.bind(this, this.views);
            } else {
                this.views.stateView.setImageResource(DrawableIds.ic_ok);
                ViewUtils.setVisibilityIfChanged(this.views.stateView, View.VISIBLE);
            }
        }
    }
}
