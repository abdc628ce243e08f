/*
 * Runs the same group-id upsert on TMessageItem, called by sendPnMessage after sending so the list
 * item carries the new state. Inserting when nothing matched covers an item that the first save
 * did not write.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MessageItemTableAdapter;

class MessageItemUpdateCallback implements DataTableCallback {
	final PushHandler handler;
	final MessageItem item;
	
	MessageItemUpdateCallback(PushHandler handler,
			MessageItem messageItem) {
		this.handler = handler;
		item = messageItem;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		MessageItemTableAdapter table = (MessageItemTableAdapter) adapter;
		
		int count = table.updateByGroupId(item);
		if (count <= 0) {
			table.insert(item);
		}
	}
	
	@Override
	public void onComplete() {
	}
}
