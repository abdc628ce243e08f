/*
 * Finishes the channel activity when any button of the dialog is pressed, since the button index
 * is ignored.
 */
package cn.talnerex.fengwo.Activity.find;

import android.content.DialogInterface;

class ChannelFinishListener implements DialogInterface.OnClickListener {
	

	final TopicFindChannelAct topicFindChannelAct;
	
	ChannelFinishListener(TopicFindChannelAct topicFindChannelAct) {this.topicFindChannelAct= topicFindChannelAct;}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		topicFindChannelAct.finish();
	}
}
