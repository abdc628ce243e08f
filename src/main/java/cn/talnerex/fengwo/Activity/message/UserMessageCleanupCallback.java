/*
 * Resets the unread count to 0 on the conversation entry of the user named by the activity's
 * KEY_USER_ID intent extra.
 */
package cn.talnerex.fengwo.Activity.message;

import android.content.Intent;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MessageItemTableAdapter;

class UserMessageCleanupCallback implements DataTableCallback {

    final SingleMessageDetailBaseAct activity;

    UserMessageCleanupCallback(SingleMessageDetailBaseAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        Intent intent = activity.getIntent();
        // A missing extra yields user id 0, so the reset is then applied to user id 0.
        int userId = intent.getIntExtra("KEY_USER_ID", 0);
        MessageItemTableAdapter messageItemTableAdapter = (MessageItemTableAdapter)adapter;
        messageItemTableAdapter.updateUnreadCount(userId, 0);
    }

    @Override
    public void onComplete() {}
}
