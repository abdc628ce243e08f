/*
 * Once the user detail table adapter is ready, sets the stored token for the profile's user to the
 * activity's in-memory token plus one; e.g. an in-memory token of 4 stores 5.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.ContentValues;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.UserDetailTable;

/**
 * Data callback for updating user token after avatar upload
 */
class TokenUpdateCallback implements DataTableCallback {

    private final AvatarUploadTask task;

    TokenUpdateCallback(AvatarUploadTask task) {
        this.task = task;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        // The cast requires the adapter to be a UserDetailTable; any other adapter type throws
        // ClassCastException.
        UserDetailTable table = ((UserDetailTable) adapter);
        ContentValues values = new ContentValues();
        values.put("token", task.activity.userDetail.getToken() + 1);
        // Rows are matched on user_id, and the null argument means the where clause has no bind
        // arguments.
        table.update(values, "user_id = " + task.activity.userDetail.getUserId(), null);
    }

    @Override
    public void onComplete() {

    }
}
