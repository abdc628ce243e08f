/*
 * Handler.Callback that forwards every message to ImageSelectAct.handleMessage and returns
 * whatever it reports.
 */
package cn.talnerex.fengwo.Activity.media;

import android.os.Handler;
import android.os.Message;

class ImageSelectHandler implements Handler.Callback {
	final ImageSelectAct activity;
	ImageSelectHandler(ImageSelectAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		return activity.handleMessage(msg);
	}
}
