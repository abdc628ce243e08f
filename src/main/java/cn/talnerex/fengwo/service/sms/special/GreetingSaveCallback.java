/*
 * Callback that inserts one prebuilt PNMessage, the chat-ended record from GreetingMessageHandler,
 * through the adapter cast to SentMessageTable; onComplete does nothing.
 */
package cn.talnerex.fengwo.service.sms.special;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class GreetingSaveCallback implements DataTableCallback {
	final GreetingMessageHandler owner;
	final PNMessage message;

	GreetingSaveCallback(GreetingMessageHandler owner, PNMessage message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		((SentMessageTable) adapter).insertMessage(message);
	}

	@Override
	public void onComplete() {
	}
}
