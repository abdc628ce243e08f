/*
 * Callback that asks the adapter, cast to SentMessageTable, whether a message with the given
 * assist key exists, and stores the answer in the ItemState shared with AssistMessageHandler.
 */
package cn.talnerex.fengwo.service.sms.special;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class AssistQueryCallback implements DataTableCallback {
	final AssistMessageHandler owner;
	final ItemState result;
	final String key;

	AssistQueryCallback(AssistMessageHandler owner, ItemState result, String key) {
		this.owner = owner;
		this.result = result;
		this.key = key;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		result.selected = ((SentMessageTable) adapter).hasAssist(key);
	}

	/**
	 * Nothing is needed here; the answer is already in result.
	 */
	@Override
	public void onComplete() {
	}
}
