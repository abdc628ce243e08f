/*
 * Handles the video bubble's menu: item 0 submits a VideoDeleteTask through ThreadManager, while
 * item 1 and any other index do nothing.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.DialogInterface;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ThreadManager;

class VideoDeleteDialogListener implements DialogInterface.OnClickListener {
	final BubbleVideo video;
	/**
	 * Read by VideoDeleteCallback through the task to choose which row to delete.
	 */
	final PNMessage message;
	
	VideoDeleteDialogListener(BubbleVideo video,PNMessage message) {
		this.video = video;
		this.message = message;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		case 0:
			/*delete message*/
			ThreadManager.getInstance().submit(new VideoDeleteTask(VideoDeleteDialogListener.this));
			break;
		case 1:
			break;	
		}
	}
}
