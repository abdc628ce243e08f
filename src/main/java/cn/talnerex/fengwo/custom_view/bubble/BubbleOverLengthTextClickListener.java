/*
 * Opens the full-text screen for an over-length text bubble, passing the message's large file
 * path; repeated clicks are dropped.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.view.View;

import cn.talnerex.fengwo.Activity.other.SmsOverLengthTextDetailAct;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.model.PNMessage;

class BubbleOverLengthTextClickListener extends ExtendOnClickListener {

	final BubbleOverLengthText outer;
	
	/**
	 * Assigned from outside; onClick reads its large file path.
	 */
	PNMessage message;
	
	BubbleOverLengthTextClickListener(BubbleOverLengthText outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean serviceReady, 
			boolean repeated, View v) {
		if(repeated)return;
		SmsOverLengthTextDetailAct.launch(outer.getContext(), message.getLargeFilePath());
	}
	
}
