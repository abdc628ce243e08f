/*
 * One-shot pre-draw hook for a FindListAdapter item. It removes itself, sets the item height to
 * the measured width times 1.35 and stores that height in FindListAdapter.itemHeight for later
 * items. For example, 400 px wide gives 540 px.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class ItemPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final FindListAdapter owner;
    final View itemView;

    ItemPreDrawListener(FindListAdapter adapter, View view) {
        owner = adapter;
        itemView = view;
    }

    @Override
    public boolean onPreDraw() {
        // Unregisters first, so the resize runs only once per view.
        itemView.getViewTreeObserver().removeOnPreDrawListener(this);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        FindListAdapter.itemHeight = layoutParams.height = (int) (itemView.getMeasuredWidth() * 1.35F);
        itemView.setLayoutParams(layoutParams);
        // Returning false cancels this draw pass, so the item is drawn only after it is relaid out
        // at its new height.
        return false;
    }
}
