/*
 * Runnable that GoodsDownloadListener posts to update the wheel with the download percent; 50
 * percent becomes 50 * 3.6 = 180, and 100 percent becomes 360.
 */
package cn.talnerex.fengwo.adapter;

import cn.talnerex.fengwo.custom_view.ProgressWheel;

class UpdateWheelProgress implements Runnable {
	final GoodsDownloadListener   owner;
	final ProgressWheel           wheel;
	
	final int                     progress;

	
	UpdateWheelProgress(GoodsDownloadListener owner, ProgressWheel wheel, int progress) {
		this.owner    = owner;
		this.wheel    = wheel;
		this.progress = progress;
	}
	

	@Override
	public void run() {
		// percent to degrees of the wheel
		wheel.setProgress( (int) (progress * 3.6F));
	}
}
