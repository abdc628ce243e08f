/*
 * Opens a publish screen for the current channel with request code 1.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.View;
import android.view.View.OnClickListener;

import cn.talnerex.fengwo.Activity.album.PublishAct;

class PublishClickListener implements OnClickListener {
	


	final TopicFindChannelAct topicFindChannelAct;
	
	PublishClickListener(TopicFindChannelAct topicFindChannelAct) {this.topicFindChannelAct= topicFindChannelAct;}
	
	@Override
	public void onClick(View v) {
		// Channel id 4 goes to PublishPrivateTalkAct, started for a result with the channel passed
		// along; every other channel goes to PublishAct without it.
		if (topicFindChannelAct.channel.getChannelId() == 4) {
			PublishPrivateTalkAct.startForResult(topicFindChannelAct, 1, topicFindChannelAct.channel);
        } else {
        	PublishAct.start(topicFindChannelAct, 1);
        }
	}
}
