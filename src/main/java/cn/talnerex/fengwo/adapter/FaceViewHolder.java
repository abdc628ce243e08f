/*
 * Holds a goods row's subviews; FaceListAdapter.newView sets them once and bindView reads them
 * through the row's tag.
 */
package cn.talnerex.fengwo.adapter;

import android.widget.TextView;

import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;

class FaceViewHolder {

    final FaceListAdapter adapter;
    SimpleAsyncImageView headView;
    TextView nameView;
    TextView animationView;
    TextView priceView;

    FaceViewHolder(FaceListAdapter adapter) {
        this.adapter = adapter;
    }
}
