/*
 * Once the adapter is ready, writes the profile activity's current user detail to the user detail
 * table. It first deletes the rows for that user id and then inserts the detail.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.UserDetailTable;

/**
 * Data callback that replaces the stored detail of the profile's user
 */
class ProfileDbCallback implements DataTableCallback {

    private final PersonalProfileAct activity;

    ProfileDbCallback(PersonalProfileAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        // The cast requires the adapter to be a UserDetailTable; any other adapter type throws
        // ClassCastException.
        UserDetailTable table = ((UserDetailTable) adapter);
        table.deleteByUserId(activity.userDetail.getUserId());
        table.insertUserDetail(activity.userDetail);
    }

    @Override
    public void onComplete() {

    }
}
