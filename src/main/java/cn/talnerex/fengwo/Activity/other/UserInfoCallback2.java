/*
 * Takes the adapter as a MasterInfoTableAdapter and finds the row for info's user id. It passes
 * that result to AccountManager's setUserInfo as it is. info must be non-null, because its user id
 * is read when the adapter is ready.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MasterInfoTableAdapter;

/**
 * Loads the record of the master user and hands it to the master data manager.
 */
class UserInfoCallback2 implements DataTableCallback {
  final TabHostAct tabHostAct;
  final MasterInfo info;
  
  UserInfoCallback2(TabHostAct tabHostAct, MasterInfo info) {
    this.tabHostAct = tabHostAct;
    this.info = info;
  }

  @Override
  public void onAdapterReady(DatabaseTableAdapter adapter) {
    MasterInfoTableAdapter userTable = (MasterInfoTableAdapter) adapter;
    AccountManager manager = AccountManager.getInstance();
    manager.setUserInfo(userTable.findByUserId(info.getUserId()));
  }

  @Override
  public void onComplete() {}
}
