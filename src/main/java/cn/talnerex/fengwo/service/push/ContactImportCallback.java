/*
 * Runs as a table callback that clears contact group 0 and then imports device contacts inside a
 * transaction through ContactsImporter. state.selected is cleared when the import reports failure,
 * and onComplete clears it as well.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.ContactTableAdapter;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

class ContactImportCallback implements DataTableCallback {
    final PushSessionManager listener;
    final ItemState state;

    ContactImportCallback(final PushSessionManager listener, final ItemState state) {
        this.listener = listener;
        this.state = state;
    }

    @Override
    public void onAdapterReady(final DatabaseTableAdapter adapter) {
        final ContactTableAdapter adapter1 = (ContactTableAdapter) adapter;
        adapter1.deleteGroup(0);
        // ContactsImporter reaches this callback's state field, so a failure inside the
        // transaction clears the same flag that is checked here.
        final boolean importResult = adapter1.runInTransaction(new ContactsImporter(this));
        if (!importResult) {
            state.selected = false;
        }
    }

    @Override
    public void onComplete() {
        state.selected = false;
    }
}
