/*
 * Marks the locally stored message for a topic as failed once the table adapter is ready, then
 * sends message 2045 with a bundle naming SingleMessageDetailBaseAct.
 */
package cn.talnerex.fengwo.Activity.find;

import android.os.Bundle;

import cn.talnerex.fengwo.Activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class MessageDeleteCallback implements DataTableCallback {
	


	final TopicDeleteListener parent;
	
	MessageDeleteCallback(TopicDeleteListener parent) {this.parent= parent;}
	
	@Override
	public void onAdapterReady(final DatabaseTableAdapter adapter) {
		try {
			((SentMessageTable)adapter).markFailedBySmsId(parent.topicId);
			final Bundle bundle= new Bundle();
			bundle.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
			HandlerManager.getInstance().send(2045, bundle);
		} catch(final Exception ex) {}	
	}

	@Override
	public void onComplete() {}
}
