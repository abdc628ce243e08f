/*
 * Database callback that drops a message from the temporary queue once its retry count has passed
 * the limit.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.TempMessageQueueTable;

class TempMessagePurger implements DataTableCallback{
	
	final PnMessageWorker worker;
	final PNMessage message;
	TempMessagePurger(PnMessageWorker worker, PNMessage message){
		this.worker = worker;
		this.message = message;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		TempMessageQueueTable tempTable = (TempMessageQueueTable)adapter;
		// Removing the message by smsId lets the worker go on to later queued messages.
		tempTable.deleteBySmsId(message.getSmsId());
	}
	@Override
	public void onComplete() {} 
	
}
