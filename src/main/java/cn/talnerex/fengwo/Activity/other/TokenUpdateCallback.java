/*
 * Writes a new token value to the current user's row in the user-detail table once the adapter is
 * ready. AvatarUploadTask requests this after it refreshes the avatar files.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.ContentValues;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.UserDetailTable;

class TokenUpdateCallback implements DataTableCallback {

	final AvatarUploadTask uploadTask;

	TokenUpdateCallback( AvatarUploadTask task ) {
		this.uploadTask = task;
	}

	@Override
	public void onAdapterReady( DatabaseTableAdapter tableAdapter ) {
		UserDetailTable adapter = (UserDetailTable) tableAdapter;
		ContentValues cv = new ContentValues();
		// The value comes from the in-memory userDetail, which this update does not change, so
		// repeated runs write the same value.
		cv.put("token", uploadTask.activity.userDetail.getToken() + 1);
		adapter.update(cv, "user_id = " + uploadTask.activity.userDetail.getUserId(), null);
	}

	@Override
	public void onComplete() {

	}
}
