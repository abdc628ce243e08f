/*
 * After every edit of the search field, sets the clear button's visibility from the text length
 * and asks the friends screen to rebuild its list.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Filters the friend list while the search text changes; the clear button shows only while there
 * is text.
 */
class FriendSearchWatcher implements TextWatcher {

	FriendSearchWatcher(ThirdAccountFriendsAct self) {
		activity = self;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.searchDeleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		activity.refreshFriendList();
	}

	private final ThirdAccountFriendsAct activity;
}
