/*
 * Table callback that removes the blacklisted user's new-friend base rows, matching on the userid
 * column rather than the int_id column the message deleters use.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

class NewFriendBaseDeleter implements DataTableCallback {
    final BlackListRunnable owner;
    NewFriendBaseDeleter(BlackListRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter table) {
        table.delete("userid = ?", new String[]{String.valueOf(owner.userId)});
    }

    @Override
    public void onComplete() {

    }
}
