/*
 * Runs on the UI thread after a topic request and reacts to its status code.
 */
package cn.talnerex.fengwo.Activity.find;

import android.app.AlertDialog;

import cn.talnerex.fengwo.Activity.StringResourceIds;

class ShowDeleteDialogTask implements Runnable {


	final TopicDetailAct activity;
	final int success;
	final TopicDeleteListener parent;
	
	ShowDeleteDialogTask(TopicDeleteListener parent, int success, TopicDetailAct activity) {
		this.parent= parent;
		this.success= success;
		this.activity= activity;
	}

	@Override
	public void run() {
		// 0 and any code other than -2 do nothing; -2 shows a one-button dialog whose button
		// finishes the activity.
		if(success == 0) {}
		else if(success == -2) {
			// The dialog is built on the parent's topicDetailAct, while DialogFinishListener
			// finishes this task's activity field.
			AlertDialog.Builder builder = new AlertDialog.Builder(parent.topicDetailAct);
	        builder.setMessage(StringResourceIds.gai_hua_ti_yi_bei_shan_chu);
	        builder.setPositiveButton(StringResourceIds.wo_zhi_dao_le, new DialogFinishListener(this));
	        builder.create();
	        builder.show();	
		}
	}
}
