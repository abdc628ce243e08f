/*
 * Collects the unique contacts from the contact table into the caller's list and appends the
 * adapter's last-digits summary to the caller's StringBuffer, so results come back through the
 * shared objects passed in rather than as a return value. A null query result clears
 * state.selected, and so does onComplete.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.PNContact;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.ContactTableAdapter;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

import java.util.List;

class ContactListCollector implements DataTableCallback {
    final PushSessionManager listener;
    final StringBuffer sql;
    /**
     * Raw List filled in place; the caller owns it and reads it after the table run.
     */
    final List contacts;
    final ItemState state;

    ContactListCollector(final PushSessionManager listener, final StringBuffer sql, final List contacts, final ItemState state) {
        this.listener = listener;
        this.sql = sql;
        this.contacts = contacts;
        this.state = state;
    }

    @Override
    public void onAdapterReady(final DatabaseTableAdapter adapter) {
        final ContactTableAdapter adapter1 = (ContactTableAdapter) adapter;
        final List<PNContact> contactList = adapter1.queryUniqueContacts();
        if (contactList != null) {
            // The summary is appended rather than assigned, so any text already in the buffer
            // stays in front of it.
            sql.append(adapter1.getLastDigitsSummary());
            contacts.addAll(contactList);
        } else {
            state.selected = false;
        }
    }

    @Override
    public void onComplete() {
        state.selected = false;
    }
}
