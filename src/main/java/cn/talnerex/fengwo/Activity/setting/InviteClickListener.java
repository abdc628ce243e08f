/*
 * Opens InviteThirdAccountAct for one friend, passing the friend's name under the extra key name.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Intent;
import android.view.View;

class InviteClickListener implements View.OnClickListener {

	InviteClickListener(FriendListAdapter adap, FriendItem fr) {
		adapter = adap;
		friend = fr;
	}
	
	@Override
	public void onClick(View view) {
		// The friend is fixed when the listener is built, so each bound row invites its own
		// friend.
		Intent intent = new Intent(adapter.activity,
				InviteThirdAccountAct.class);
		intent.putExtra("name", friend.name);
		adapter.activity.startActivity(intent);
	}

	private final FriendListAdapter adapter;
	private final FriendItem friend;
}
