/*
 * Upserts a message list item into TMessageItem. The row with the item's group id is updated, and
 * the item is inserted only when no row matched. sendPnMessage runs it before sending.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MessageItemTableAdapter;

class MessageItemSaveCallback implements DataTableCallback {

	final PushHandler handler;
	final MessageItem item;
	
	MessageItemSaveCallback(PushHandler handler, MessageItem messageItem) {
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
