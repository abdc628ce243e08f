/*
 * Worker task for a batch of contact property records: for each contact it deletes the cached
 * avatar and collects the contact id, then sends all ids together as one int array in message
 * 1000018.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.os.Bundle;

import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;

import com.ixtetor.jni.STRU_CONTACTS_PROPERTY_INFO;

import java.util.ArrayList;

class ContactsPropertyRunnable implements Runnable {
    final ContactsStateListener owner;
    final ArrayList contacts;

    ContactsPropertyRunnable(ContactsStateListener owner, ArrayList contacts) {
        this.owner = owner;
        this.contacts = contacts;
    }

    @Override
    public void run() {
        // The array is sized from the list up front and filled in iteration order, so ids[i]
        // belongs to the i-th contact.
        int[] ids = new int[contacts.size()];
        int i = 0;
        for (STRU_CONTACTS_PROPERTY_INFO item : (ArrayList<STRU_CONTACTS_PROPERTY_INFO>) contacts) {
            SdCardManager.deleteAvatar(item.GetContactsID());
            ids[i] = item.GetContactsID();
            ++ i;
        }
        Bundle data = new Bundle();
        data.putIntArray("KEY_INT_ARRAY", ids);
        PcpConnectionManager.getInstance().sendMessage(1000018, data);
    }
}
