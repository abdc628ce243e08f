/*
 * Runnable that GoodsDownloadListener posts from onStatus; when run, it hides the progress wheel,
 * just as HideWheelOnError does.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;

import cn.talnerex.fengwo.custom_view.ProgressWheel;

class HideWheelOnFailure implements Runnable {
	final GoodsDownloadListener   owner;
	final ProgressWheel           wheel;

	
	HideWheelOnFailure(GoodsDownloadListener owner, ProgressWheel wheel) {
		this.owner = owner;
		this.wheel = wheel;
	}
	

	@Override
	public void run() {
		this.wheel.setVisibility(View.GONE);
	}
}
