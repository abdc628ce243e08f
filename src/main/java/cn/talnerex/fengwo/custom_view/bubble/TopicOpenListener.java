/*
 * Opens TopicDetailAct from a topic bubble's context, passing the message's SMS id and the
 * HoneyPosted object captured at construction.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.view.View;

import cn.talnerex.fengwo.Activity.find.TopicDetailAct;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.model.PNMessage;

class TopicOpenListener implements View.OnClickListener {
	final PNMessage message;
	/**
	 * Fixed at construction, so a reused listener keeps opening the same post.
	 */
	final HoneyPosted posted;
	final BubbleTopic topic;
	TopicOpenListener(BubbleTopic topic,PNMessage message,HoneyPosted posted) {
		super();
		this.topic = topic;
		this.message = message;
		this.posted = posted;
	}
	@Override
	public void onClick(View v) {
		TopicDetailAct.start(topic.getContext(),message.getSmsId(),posted);
	}
}
