/*
 * Holds the image view and progress bar of an image bubble row together with the BubbleImage that
 * owns them.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.widget.ProgressBar;

import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;

class BubbleImageViewHolder {
	
	SimpleAsyncImageView imageView;
	
	ProgressBar progressBar;

	final BubbleImage outer;
	
	BubbleImageViewHolder(BubbleImage outer) {
		this.outer = outer;
	}
}
