/*
 * Runnable that GoodsDownloadListener posts on a download error; when run, it hides the progress
 * wheel on the wheel's thread.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;

import cn.talnerex.fengwo.custom_view.ProgressWheel;

class HideWheelOnError implements Runnable {
	final GoodsDownloadListener   owner;
	final ProgressWheel           wheel;

	
	HideWheelOnError(GoodsDownloadListener owner, ProgressWheel wheel) {
		this.owner = owner;
		this.wheel = wheel;
	}
	

	@Override
	public void run() {
		this.wheel.setVisibility(View.GONE);
	}	
}
