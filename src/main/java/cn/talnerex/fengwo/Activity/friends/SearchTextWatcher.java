/*
 * Reloads FriendAct's friend list through loadFriends after every edit of the search field; the
 * other two callbacks do nothing.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final FriendAct owner;
	SearchTextWatcher(FriendAct owner) {
		this.owner = owner;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		FriendAct.loadFriends(owner, true);
	}
	
}
