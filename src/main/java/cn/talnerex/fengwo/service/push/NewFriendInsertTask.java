/*
 * Writes one new-friend entry through FriendCursorMapper and reports the insert result in
 * result.checked. The user id goes into the sequence of a SearchEntry and the request message into
 * its label.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.SearchEntry;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendCursorMapper;

final class NewFriendInsertTask implements DataTableCallback {
    final int userId;
    final String message;
    final ItemState result;

    NewFriendInsertTask(int userId, String message, ItemState result) {
        this.userId = userId;
        this.message = message;
        this.result = result;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        SearchEntry entry = new SearchEntry();
        entry.setSequence(userId);
        entry.setLabel(message);
        // The cast requires a FriendCursorMapper adapter; any other type throws
        // ClassCastException.
        result.checked = ((FriendCursorMapper) adapter).insert(entry);
    }

    @Override
    public void onComplete() {
    }
}
