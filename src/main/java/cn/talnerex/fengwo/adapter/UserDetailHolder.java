/*
 * Caches the six text views of one profile-detail row; UserDetailAdapter.newView fills them and
 * bindView reads them.
 */
package cn.talnerex.fengwo.adapter;

import android.widget.TextView;

class UserDetailHolder {
	TextView dutyView;

	TextView companyView;

	TextView schoolView;

	TextView oftenLocView;

	TextView likeView;

	TextView sexOrientationView;

	final UserDetailAdapter adapter;

	UserDetailHolder(UserDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
