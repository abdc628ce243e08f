/*
 * Database callback that removes a message from the temporary queue when its smsId already exists
 * in the message table.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.TempMessageQueueTable;

class TempMessageCleaner implements DataTableCallback{
	
	final PnMessageWorker worker;
	final PNMessage message;
	TempMessageCleaner(PnMessageWorker worker, PNMessage message){
		this.worker = worker;
		this.message = message;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		TempMessageQueueTable tempTable = (TempMessageQueueTable)adapter;
		// Without this delete, the worker would load the same duplicate again on its next pass.
		tempTable.deleteBySmsId(message.getSmsId());
	}
	@Override
	public void onComplete() {} 
	
}
