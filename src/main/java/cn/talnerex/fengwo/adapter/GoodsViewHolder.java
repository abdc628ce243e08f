/*
 * Caches a goods cell's image, progress wheel and selection mark; GoodsImageAdapter.newView fills
 * it and stores it as the cell's tag for bindView.
 */
package cn.talnerex.fengwo.adapter;

import android.widget.ImageView;

import cn.talnerex.fengwo.custom_view.ProgressWheel;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;

class GoodsViewHolder {
	
	final GoodsImageAdapter   owner;


	GoodsViewHolder(GoodsImageAdapter owner) {
		this.owner = owner;
	}


	SimpleAsyncImageView      image;
	ProgressWheel                   progress;
	ImageView                       selectedMark;
}
