/*
 * Reconciles TUserConfig friend states with a batch of friend records: each listed user gets
 * friends_state 0 for a positive friend type and 1 otherwise, and missing rows are inserted. Users
 * outside the batch still at state 0 are reset to state 1 with intimacy 0. Their ids go into the
 * shared ids buffer, and a message is sent if any row was reset.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.content.ContentValues;
import android.database.Cursor;

import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.UserConfigTable;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;
import cn.talnerex.fengwo.utils.CursorUtils;

import com.ixtetor.jni.STRU_FRIEND_EX_INFO;

class FriendStateUpdater implements DataTableCallback {

    final FriendListRunnable batch;
    /**
     * Output buffer that receives the comma-separated ids of reset users, or a single 0 for an
     * empty batch.
     */
    final StringBuffer ids;

    FriendStateUpdater(FriendListRunnable batch, StringBuffer ids){
        this.batch = batch;
        this.ids = ids;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        UserConfigTable table = (UserConfigTable) adapter;
        boolean isNeedNotify = false;
        if(batch.count > 0){
            boolean change = false;
            StringBuilder builder = new StringBuilder();
            for (int k = 0; k < batch.count ; k++) {
                int userid = ((STRU_FRIEND_EX_INFO) batch.list.get(k))._friendID;
                builder.append(userid).append(',');
                UserConfig config = table.getByUserId(userid);
                int state = (((STRU_FRIEND_EX_INFO) batch.list.get(k))._friendType > 0) ? 0 : 1;
                if(config == null){
                    config = new UserConfig();
                    config.setUserId(userid);
                    config.setFriendsState(state);
                    table.insertConfig(config);
                }else{
                    // change accumulates across iterations: once one existing row differs, each
                    // later existing row is also updated, even if its state already matches.
                    change |= (config.getFriendsState() != state);
                    if(change){
                        config.setFriendsState(state);
                        table.updateConfig(config);
                    }
                }
            }
            // Drops the trailing comma; count is positive here, so the builder is never empty,
            // e.g. ids 5 and 9 give "5,9".
            builder.deleteCharAt(builder.length() - 1);
            String condition = "user_id NOT IN (" + builder.toString() + ") AND friends_state = 0";

            Cursor cursor = adapter.rawQuery("select * from TUserConfig where " + condition, null);

            if(cursor != null && cursor.getCount() > 0){

                // The first row is read before the loop so the id list starts without a leading
                // comma.
                cursor.moveToNext();
                UserConfig config = UserConfigTable.fromCursor(cursor);

                if(config != null){
                    ids.append(config.getUserId());

                    while(cursor.moveToNext()){
                        config = UserConfigTable.fromCursor(cursor);
                        if(config != null){
                            ids.append(',').append(config.getUserId());
                        }
                    }
                }
            }
            CursorUtils.closeCursor(cursor);
            ContentValues cv = new ContentValues();
            cv.put("friends_state", 1);
            cv.put("intimacy", 0);
            // Uses the same condition as the query above, so the rows reset are the ones matched
            // there.
            int rows = adapter.update(cv, condition, null);
            isNeedNotify = rows > 0;
        }else{
            // With an empty batch every state-0 row is reset, and the id list gets a single 0.
            ids.append(0);
            ContentValues cv = new ContentValues();
            cv.put("friends_state", 1);
            cv.put("intimacy", 0);
            int row = table.update(cv, "friends_state = 0", null);
            isNeedNotify = row > 0;
        }
        if(isNeedNotify){
            PcpConnectionManager.getInstance().sendMessage(1000012, null);
        }
    }

    @Override
    public void onComplete() {

    }
}
