/*
 * Opens a chat with the friend tapped in FriendAct's list, reading that row from the activity's
 * shared cursor.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.view.View;
import android.widget.AdapterView;

import cn.talnerex.fengwo.Activity.message.SingleMessageDetailAct;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.data.db.UserDetailTable;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final FriendAct owner;
	FriendItemClickListener(FriendAct owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int headerCount = owner.friendList.getHeaderViewsCount();
		// List positions count header rows first: with one header, position 3 reads cursor row 2
		// and header taps are ignored; the highest position allowed maps past the cursor, where
		// moveToPosition returns false.
		if ( position >= headerCount && position <= (owner.cursor.getCount() + headerCount)) {
			if ( owner.cursor.moveToPosition(position - headerCount)) {
				UserDetail d = UserDetailTable.fromCursor(owner.cursor);
				// no chat with oneself
				if (d.getUserId() != AccountManager.getInstance().getUserInfo().getUserId()) {
					SingleMessageDetailAct.startChat(owner.getContext(), d.getUserId());
				}
			}
		}
	}
}
