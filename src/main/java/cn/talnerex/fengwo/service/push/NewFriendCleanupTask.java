/*
 * Deletes the rows with state 1 whose userid is not among the _friendID values of the given
 * friends. With no friends, it deletes every state 1 row.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

import com.ixtetor.jni.STRU_FRIEND_EX_INFO;

import java.util.List;

final class NewFriendCleanupTask implements DataTableCallback {
    final int count;
    final List friends;

    NewFriendCleanupTask(int count, List friends) {
        this.count = count;
        this.friends = friends;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        // count must not exceed friends.size(). The guard also avoids calling deleteCharAt on an
        // empty builder and building an invalid NOT IN ().
        if (count > 0) {
            StringBuilder userSql = new StringBuilder();
            for (int i = 0; i < count; i++) {
                STRU_FRIEND_EX_INFO item = (STRU_FRIEND_EX_INFO) friends.get(i);
                userSql.append(item._friendID);
                userSql.append(',');
            }
            // Drops the trailing comma. For IDs 7 and 12 the list is "7,12", and the clause
            // becomes userid NOT IN (7,12) AND state = 1.
            userSql.deleteCharAt(userSql.length() - 1);
            adapter.delete("userid NOT IN (" + userSql.toString()
                            + ") AND state = 1",
                    null
            );
        } else {
            adapter.delete("state = 1",
                    null);
        }
    }

    @Override
    public void onComplete() {
    }
}
