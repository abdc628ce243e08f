/*
 * Database callback that saves a message into the sent-message table unless its smsId is already
 * there. It reports success through the holder.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class MessageSaveCheck implements DataTableCallback{
	
	final PnMessageWorker worker;
	final PNMessage message;
	final ItemState holder;
	MessageSaveCheck(PnMessageWorker worker, PNMessage message, ItemState holder){
		this.worker = worker;
		this.message = message;
		this.holder = holder;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		SentMessageTable sentTable = (SentMessageTable)adapter;
		if(sentTable.existsSmsId(message.getSmsId())){
			// A duplicate reports false, so the worker skips notifying but still removes the
			// message from the temp queue.
			holder.selected = false;
		}else{
			holder.selected = sentTable.insertMessage(message);
		}
	}
	@Override
	public void onComplete() {} 
	
}
