/*
 * Removes every TFriend row whose user_id is absent from the friend_id column of TFriendTemp. If
 * TFriendTemp is empty, TFriend ends up empty too.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

class DeleteStaleFriendsTask implements DataTableCallback {
    final FriendSyncTask owner;

    DeleteStaleFriendsTask(FriendSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        // TFriendTemp stays locked while the subquery reads it, and finally unlocks it even if the
        // SQL throws.
        DBManager.getInstance().lockTable("TFriendTemp");
        try {
            adapter.execSql("delete from TFriend where user_id not in (select friend_id from TFriendTemp);");
        } finally {
            DBManager.getInstance().unlockTable("TFriendTemp");
        }
    }

    @Override
    public void onComplete() {
    }
}
