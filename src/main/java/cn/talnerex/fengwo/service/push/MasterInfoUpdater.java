/*
 * Database callback that loads the stored master info for one user id. If a record with a nonzero
 * user id is found, it becomes the current account's user info in AccountManager. Nothing happens
 * on completion.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MasterInfoTableAdapter;

class MasterInfoUpdater implements DataTableCallback
{
    final int userId;
    final PNPushService service;

    MasterInfoUpdater(PNPushService service, int userId)
    {
        this.service = service;
        this.userId = userId;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter)
    {
        MasterInfoTableAdapter masterInfoAdpter = (MasterInfoTableAdapter)adapter;
        MasterInfo masterInfo = masterInfoAdpter.findByUserId(userId);

        // A missing record, or one with user id 0, leaves the account info unchanged.
        if(masterInfo!=null && masterInfo.getUserId()!= 0)
        {
            AccountManager.getInstance().setUserInfo(masterInfo);
        }
    }

    @Override
    public void onComplete()
    {

    }
}
