/*
 * Holds one row's views, looked up once by id so LockableItem and the binders can toggle them
 * without repeated searches.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.talnerex.fengwo.Activity.ViewIds;

class ItemViewHolder2 {

    final TextView levelText;
    final TextView titleText;
    final TextView contentText;
    final ImageView iconView;
    final ImageView stateView;
    final ImageButton moreButton;
    final ToggleButton toggle;
    final Button actionButton;

    /**
     * Every id must exist under root, since findViewById returns null for a missing id and later
     * use of that field then throws; each cast throws ClassCastException if the view has another
     * type.
     */
    ItemViewHolder2(View root) {
        this.levelText = (TextView) root.findViewById(ViewIds.tv_level);
        this.titleText = (TextView) root.findViewById(ViewIds.tv_title);
        this.contentText = (TextView) root.findViewById(ViewIds.tv_content);
        this.iconView = (ImageView) root.findViewById(ViewIds.icon);
        this.stateView = (ImageView) root.findViewById(ViewIds.iv_state);
        this.moreButton = (ImageButton) root.findViewById(ViewIds.imageButton);
        this.toggle = (ToggleButton) root.findViewById(ViewIds.toggleButton);
        this.actionButton = (Button) root.findViewById(ViewIds.button);
    }
}
