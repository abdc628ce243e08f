/*
 * A click listener that does nothing; FriendListAdapter puts it on the buttons of registered
 * friends.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

/**
 * 空操作
 *
 */
class NoOpClickListener implements View.OnClickListener {

	NoOpClickListener(FriendListAdapter adap) {
		adapter = adap;
	}
	
	@Override
	public void onClick(View view) {
	}
	
	private final FriendListAdapter adapter;
}
