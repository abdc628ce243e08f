/*
 * Selects the TFriendTemp entries whose friend_id has no matching TFriend row and hands the open
 * cursor back through result.data.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

class LoadNewFriendsTask implements DataTableCallback {
    final FriendSyncTask owner;
    final ItemState result;

    LoadNewFriendsTask(FriendSyncTask owner, ItemState result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        DBManager.getInstance().lockTable("TFriend");
        try {
            String sql = "select * from TFriendTemp where friend_id not in ( select user_id from TFriend);";
            // TFriend stays locked for the query. The cursor is not closed here, so whoever reads
            // result.data owns it and must close it.
            result.data = adapter.rawQuery(sql, (String[]) null);
        } finally {
            DBManager.getInstance().unlockTable("TFriend");
        }
    }

    @Override
    public void onComplete() {
    }
}
