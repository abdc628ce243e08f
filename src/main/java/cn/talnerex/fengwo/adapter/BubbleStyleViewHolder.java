/*
 * Caches the style image and the selected icon of one bubble style row.
 */
package cn.talnerex.fengwo.adapter;

import android.widget.ImageView;

class BubbleStyleViewHolder {
    ImageView styleImage;
    ImageView selectedIcon;

    final BubbleStyleAdapter adapter;
    BubbleStyleViewHolder(BubbleStyleAdapter adapter) {
        this.adapter = adapter;
    }
}
