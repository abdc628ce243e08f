/*
 * Writes a given user detail to the user detail table for the signature editor. When the adapter
 * is ready, it deletes the rows with that detail's user id and then inserts the detail.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.UserDetailTable;

/**
 * Data callback for saving user detail data
 */
class UserDetailDbCallback implements DataTableCallback {

    private final PersonalSignatureEditAct activity;
    private final UserDetail detail;

    UserDetailDbCallback(PersonalSignatureEditAct activity, UserDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        // The cast requires the adapter to be a UserDetailTable; any other adapter type throws
        // ClassCastException.
        UserDetailTable table = ((UserDetailTable) adapter);
        table.deleteByUserId(detail.getUserId());
        table.insertUserDetail(detail);
    }

    @Override
    public void onComplete() {

    }
}
