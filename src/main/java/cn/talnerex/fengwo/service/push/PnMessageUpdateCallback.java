/*
 * Stores the outcome of a send. For a known seq id, only the int id and the state are rewritten
 * and the saved content is kept. An unknown id is inserted whole, and selected takes the result of
 * that insert.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class PnMessageUpdateCallback implements DataTableCallback {
	
	final PushHandler handler;
	final ItemState result;
	final PNMessage message;
	
	PnMessageUpdateCallback(PushHandler handler,
			ItemState itemState, PNMessage pnMessage) {
		this.handler = handler;
		result = itemState;
		message = pnMessage;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		 SentMessageTable table = (SentMessageTable) adapter;
		 if (table.existsSentSeqId(result.count)) {
			 table.updateStateBySeqId(result.count, message.getIntId(), message.getState());
		 } else {
			 result.selected = table.insertMessage(message);
		 }
	}
	
	@Override
	public void onComplete() {
	}
}
