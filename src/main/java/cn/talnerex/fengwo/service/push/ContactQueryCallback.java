/*
 * Table callback used by PushSessionManager.startSync: it casts the adapter to the contact table
 * adapter and calls updateState(1), and on completion it clears the shared ItemState flag.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.ContactTableAdapter;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

class ContactQueryCallback implements DataTableCallback{
	
	final ItemState success;
	
	final PushSessionManager owner;
	
	ContactQueryCallback(PushSessionManager owner, ItemState state) {
		
		this.owner = owner;
		this.success = state;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		ContactTableAdapter contactAdapter=(ContactTableAdapter) adapter;
		contactAdapter.updateState(1);
	}

	@Override
	public void onComplete() {
		// The caller reads this flag after runInTable; a false value makes startSync reset the
		// session.
		success.selected=false;
	}
}
