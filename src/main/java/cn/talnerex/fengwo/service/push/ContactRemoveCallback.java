/*
 * Table callback run by PushSessionManager.saveSyncMd5. It deletes each type-1 contact in the
 * owner's list from the table by phone number and drops it from the list, then saves the remaining
 * contacts with saveAll.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.ContactTableAdapter;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

class ContactRemoveCallback implements DataTableCallback{
	
	final PushSessionManager owner;
	
	ContactRemoveCallback( PushSessionManager owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		ContactTableAdapter contactAdapter=(ContactTableAdapter) adapter;
		// Walks backwards so that removing index i never shifts entries not yet visited.
		for(int i=owner.contacts.size()-1;i>=0;i--){
			if(owner.contacts.get(i).getType()==1){
				contactAdapter.delete("phone_number = ?", new String[] { owner.contacts.get(i).getPhoneNumber() });
				owner.contacts.remove(i);
			}
		}
		contactAdapter.saveAll(owner.contacts, false,1);
	}

	@Override
	public void onComplete() {
		
	}
}
