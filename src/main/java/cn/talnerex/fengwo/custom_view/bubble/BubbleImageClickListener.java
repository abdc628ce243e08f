/*
 * Handles clicks on an image bubble by querying the message table and letting
 * ImagePreviewLoadCallback open the previewer; repeated clicks are ignored.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.view.View;

import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ServiceClient;

class BubbleImageClickListener extends ExtendOnClickListener {

	final BubbleImage outer;
	
	/**
	 * Read by the callback for its ids, so it must be set before any click.
	 */
	PNMessage message;
	
	BubbleImageClickListener(BubbleImage outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean serviceReady, 
			boolean repeated, View v) {
		if(repeated)return;
		ServiceClient.getInstance().queryTable("TPNMessage", new ImagePreviewLoadCallback(this, v));
	}
	
}
