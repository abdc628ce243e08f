/*
 * On click, submits a TopicDeleteTask to remove the topic message, then shows a dialog whose
 * single positive button is handled by TopicDeleteDialogListener.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.app.AlertDialog;
import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ThreadManager;

class TopicDeleteListener extends ExtendOnClickListener {
	/**
	 * Public and not final, so it is assigned by the owner before a click; TopicDeleteCallback
	 * reads its SMS id.
	 */
	public PNMessage message;
	final BubbleTopic topic;
	
	TopicDeleteListener(BubbleTopic topic) {
		this.topic = topic;
	}
	
	@Override
	public void onClick(boolean networkAvailable, boolean serviceReady,boolean repeated, View view) {
		// The deletion is submitted before the dialog appears and does not depend on the user's
		// response; repeated clicks are not filtered here.
		ThreadManager.getInstance().submit(new TopicDeleteTask(this));
		
		AlertDialog.Builder builder = new AlertDialog.Builder(topic.getContext());
		builder.setMessage(StringResourceIds.gai_hua_ti_yi_bei_shan_chu);
		builder.setPositiveButton(
				StringResourceIds.wo_zhi_dao_le,
				new TopicDeleteDialogListener(TopicDeleteListener.this));
		
		builder.create();
		builder.show();
	}
}
