/*
 * Receives the contact table adapter and writes the match for the phone number into the shared
 * ItemState.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.ContactTableAdapter;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

final class ContactQueryCallback implements DataTableCallback {
	final ItemState result;
	final String key;
	
	ContactQueryCallback(ItemState result, String key) {
		this.result = result;
		this.key = key;
	}

	@Override
	public void onComplete() {
		
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		ContactTableAdapter contactTable = (ContactTableAdapter) adapter;
		// The first four characters of key are dropped, so "abcd5678" searches for "5678"; a key
		// shorter than four characters throws StringIndexOutOfBoundsException.
		result.data = contactTable.findByPhoneNumberSuffix(key.substring(4));
	}
}
