/*
 * Saves the list item built by DestroyedMessageHandler into the message item table once DBManager
 * supplies the adapter.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import android.text.TextUtils;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MessageItemTableAdapter;

class MessageItemSaveTask implements DataTableCallback {
	final DestroyedMessageHandler destroyedMessageHandler;
	final MessageItem item;

	MessageItemSaveTask(DestroyedMessageHandler destroyedMessageHandler,
			MessageItem item) {
		this.destroyedMessageHandler = destroyedMessageHandler;
		this.item = item;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		// The cast relies on the task running for "TMessageItem".
		MessageItemTableAdapter messageItemTableAdapter = (MessageItemTableAdapter) adapter;
		// TextUtils.isEmpty treats null and "" alike, so an item without a group id is not saved.
		if (!TextUtils.isEmpty(item.getGroupId()))
			messageItemTableAdapter.saveItem(item);
	}

	@Override
	public void onComplete() {
	}
}
