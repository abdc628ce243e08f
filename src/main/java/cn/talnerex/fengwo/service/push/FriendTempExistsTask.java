/*
 * Writes FriendTable2.hasFriend for one friend id into state.selected, overwriting any value the
 * caller preset; FriendSyncManager.existsInTemp runs it on TFriendTemp and returns that flag.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendTable2;

final class FriendTempExistsTask implements DataTableCallback {
    final ItemState state;
    final int friendId;

    FriendTempExistsTask(final ItemState state, final int friendId) {
        this.state = state;
        this.friendId = friendId;
    }

    @Override
    public void onAdapterReady(final DatabaseTableAdapter adapter) {
        // The cast requires the adapter to be a FriendTable2.
        final FriendTable2 table2 = (FriendTable2) adapter;
        state.selected = table2.hasFriend(friendId);
    }

    @Override
    public void onComplete() {

    }
}
