/*
 * Writes the given MasterInfo into local storage for the phone-binding screen once the data
 * service hands back the table adapter.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MasterInfoTableAdapter;

class BindPhoneSaveCallback implements DataTableCallback {

    final BindPhoneVerifyAct activity;
    final MasterInfo info;

    BindPhoneSaveCallback(BindPhoneVerifyAct activity, MasterInfo masterInfo) {
        this.activity = activity;
        this.info = masterInfo;
    }

    /**
     * The cast means this callback must only be given to a master info table query; any other
     * adapter throws ClassCastException.
     */
    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        ((MasterInfoTableAdapter)adapter).update(info);
    }

    @Override
    public void onComplete() {

    }
}
