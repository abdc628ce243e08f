/*
 * Copies the public account adapter's last insert time into TabHostAct's lastTimestamp, the value
 * TabHostPublicAccountTask then sends to RemoteApi.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.PublicAccountInfoAdapter;

final class TabHostPublicAccountCallback implements DataTableCallback {
	
	final TabHostPublicAccountTask task ;
	
	TabHostPublicAccountCallback(TabHostPublicAccountTask task){
		this.task = task ;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		task.activity.lastTimestamp = ((PublicAccountInfoAdapter) adapter).getLastInsertTime();
	}

	@Override
	public void onComplete() {
		
	}

}
