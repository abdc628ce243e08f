/*
 * Upserts the changed friend into TFriendTemp. It first updates any row with the friend's id to
 * group 0 and the new type. Only if no row matched does it insert a new row with an empty name,
 * saving the task's token as the friend token when that insert succeeds.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.content.ContentValues;

import cn.talnerex.fengwo.model.FriendTemp;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendTable2;

class FriendTempInserter implements DataTableCallback {

    final FriendChangeTask task;

    FriendTempInserter(FriendChangeTask task){
        this.task = task;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        boolean flag = false;

        ContentValues cv = new ContentValues();
        cv.put("friend_group_id", (short) 0);
        cv.put("friend_type", task.friendType);

        int updateCount = adapter.update(cv, "friend_id=" + task.userId, null);
        flag = updateCount > 0;

        if(!flag){
            FriendTemp friendTemp = new FriendTemp();
            friendTemp.setFriendId(task.userId);
            friendTemp.setFriendGroupId((short) 0);
            friendTemp.setFriendType(task.friendType);
            friendTemp.setFriendName("");
            // 仅在新插入好友时保存token
            if(adapter.insert(null, FriendTable2.toContentValues(friendTemp))){
                // token is a byte, so e.g. a token of -1 is stored as Integer -1, not 255.
                SettingsManager.getInstance().getUserStore().put("SDKEY_FRIEND_TOKEN", Integer.valueOf(task.token));
            }
        }
    }

    @Override
    public void onComplete() {

    }
}
