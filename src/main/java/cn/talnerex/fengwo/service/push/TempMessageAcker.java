/*
 * Database callback that deletes this message's smsId from the temporary queue after normal
 * processing has finished.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.TempMessageQueueTable;

class TempMessageAcker implements DataTableCallback{
	
	final PnMessageWorker worker;
	final PNMessage message;
	TempMessageAcker(PnMessageWorker worker, PNMessage message){
		this.worker = worker;
		this.message = message;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		TempMessageQueueTable tempTable = (TempMessageQueueTable)adapter;
		// Every row with that smsId is removed, so the worker's next load returns the following
		// message.
		tempTable.deleteBySmsId(message.getSmsId());
	}
	@Override
	public void onComplete() {} 
	
}
