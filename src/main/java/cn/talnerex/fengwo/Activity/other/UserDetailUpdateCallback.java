/*
 * Replaces the current user's stored row in the user-detail table with the activity's in-memory
 * userDetail.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.UserDetailTable;

class UserDetailUpdateCallback implements DataTableCallback {


	final CompleteUserDetailAct activity;

	UserDetailUpdateCallback( CompleteUserDetailAct act ) {
		activity = act;
	}

	@Override
	public void onAdapterReady( DatabaseTableAdapter tableAdapter ) {
		UserDetailTable adapter = (UserDetailTable) tableAdapter;
		// Deleting by user id first keeps insertUserDetail from leaving a second row for the same
		// user.
		adapter.deleteByUserId(activity.userDetail.getUserId());
		adapter.insertUserDetail(activity.userDetail);
	}

	@Override
	public void onComplete() {

	}
}
