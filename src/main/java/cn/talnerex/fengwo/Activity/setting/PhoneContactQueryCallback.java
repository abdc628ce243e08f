/*
 * Receives the TPNContact table adapter from the service and stores the result of
 * queryUniqueContacts in the shared ItemState, where PhoneContactRefreshRunnable reads it.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.ContactTableAdapter;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

/**
 * Puts the contacts of TPNContact, one row per name and number, into the holder.
 */
class PhoneContactQueryCallback implements DataTableCallback {

	PhoneContactQueryCallback(ItemState state) {
		this.state = state;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		// The cast expects the TPNContact adapter to be a ContactTableAdapter; if this method is
		// never called, data stays unset and the refresh treats null as an empty list.
		state.data = ((ContactTableAdapter) adapter).queryUniqueContacts();
	}

	@Override
	public void onComplete() {
	}

	private final ItemState state;
}
