/*
 * Sets friend group 0 and the task's friend type on TFriend rows whose user_id equals the task's
 * user id; the returned row count is not used, so a missing row simply changes nothing.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.content.ContentValues;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

class FriendTypeUpdater implements DataTableCallback {

    final FriendChangeTask task;

    FriendTypeUpdater(FriendChangeTask task){
        this.task = task;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {

        ContentValues cv = new ContentValues();
        cv.put("friend_group_id", (short) 0);
        cv.put("friend_type", task.friendType);

        adapter.update(cv, "user_id=" + task.userId, null);

    }

    @Override
    public void onComplete() {

    }
}
