package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.MasterDataManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.UserTable;

/**
 * Loads the record of the master user and hands it to the master data manager.
 */
class UserInfoCallback2 implements DataTableCallback {
  /**
   * The adapter is cast to UserTable, so this callback must only be used for the user table; any
   * other table throws a ClassCastException.
   */
  final TabHostAct tabHostAct;
  final MasterInfo info;
  
  UserInfoCallback2(TabHostAct tabHostAct, MasterInfo info) {
    this.tabHostAct = tabHostAct;
    this.info = info;
  }

  @Override
  public void onAdapterReady(DatabaseTableAdapter adapter) {
    UserTable userTable = (UserTable) adapter;
    MasterDataManager manager = MasterDataManager.getInstance();
    // Loads the row matching the master's user id into the shared manager.
    manager.load(userTable.queryByUserId(info.getUserId()));
  }

  @Override
  public void onComplete() {}
}
