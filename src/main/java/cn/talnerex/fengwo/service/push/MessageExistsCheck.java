/*
 * Database callback that checks whether the sent-message table already holds a message with this
 * smsId and reports the answer through the shared holder.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class MessageExistsCheck implements DataTableCallback{
	
	final PnMessageWorker worker;
	final ItemState holder;
	final PNMessage message;
	MessageExistsCheck(PnMessageWorker worker, ItemState holder, PNMessage message){
		this.worker = worker;
		this.holder = holder;
		this.message = message;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		SentMessageTable sentTable = (SentMessageTable)adapter;
		// The worker reads holder.selected right after runInTable returns, so the answer must be
		// in place by then.
		holder.selected = sentTable.existsSmsId(message.getSmsId());
	}
	@Override
	public void onComplete() {} 
	
}
