/*
 * Runs on the TPNMessage adapter to update the stored state for the user id and message id carried
 * by a PNMessageLoadTask. It then posts message 2045 through HandlerManager with the
 * message-detail screen class in the bundle.
 */
package cn.talnerex.fengwo.service;

import android.os.Bundle;

import cn.talnerex.fengwo.Activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class PNMessageCallback implements DataTableCallback {

	final PNMessageLoadTask task;
	PNMessageCallback(PNMessageLoadTask task) {
		this.task = task;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		((SentMessageTable) adapter).updateStateBySmsId(this.task.userId, this.task.timestamp);

		// 刷新私人消息界面
		Bundle bundle = new Bundle();
		Class<?> clazz = SingleMessageDetailBaseAct.class;
		// The class object is stored as a Serializable under KEY_CLASS.
		bundle.putSerializable("KEY_CLASS", clazz);

		// This runs on the ThreadManager pool thread that executed the task, not on the caller of
		// sendSmsAck.
		HandlerManager.getInstance().send(2045, bundle);
	}

	@Override
	public void onComplete() {
		
	}
}
