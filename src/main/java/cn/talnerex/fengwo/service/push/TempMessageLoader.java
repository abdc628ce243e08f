/*
 * Database callback that places the earliest queued push message into the holder for the worker to
 * process.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.TempMessageQueueTable;

class TempMessageLoader implements DataTableCallback{
	
	final PnMessageWorker worker;
	final ItemState holder;
	TempMessageLoader(PnMessageWorker worker, ItemState holder){
		this.worker = worker;
		this.holder = holder;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		TempMessageQueueTable tempTable = (TempMessageQueueTable)adapter;
		// A null here tells the worker the queue is empty, which ends its loop and clears syncing.
		holder.data = tempTable.getEarliestMessage();
	}
	@Override
	public void onComplete() {} 
	
}
