/*
 * Once the master-info table adapter is ready, sets the activity's encoded password on the current
 * user's MasterInfo, writes the row back, and gives the same object to AccountManager.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MasterInfoTableAdapter;

class PasswordSaveCallback implements DataTableCallback {

	final CompleteUserDetailAct activity;

	PasswordSaveCallback( CompleteUserDetailAct act ) {
		activity = act;
	}

	@Override
	public void onAdapterReady( DatabaseTableAdapter tableAdapter ) {
		// The cast requires the caller to have asked for the master-info table.
		MasterInfoTableAdapter adapter = (MasterInfoTableAdapter) tableAdapter;
		// 设置用户旧密码，跳过的情况下也需要设置
		MasterInfo mi = null;
		if (activity.encodedPassword != null) {
			// The row is looked up only when the activity holds an encoded password.
			mi = adapter.findByUserId(activity.userId);
			mi.setPassword(activity.encodedPassword);
		}
		adapter.update(mi);
		AccountManager.getInstance().setUserInfo(mi);
	}

	@Override
	public void onComplete() {

	}
}
