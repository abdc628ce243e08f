/*
 * On click, empties the friend search field and hides the search delete button.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {

	ClearSearchClickListener(ThirdAccountFriendsAct self) {
		activity = self;
	}

	@Override
	public void onClick(View v) {
		activity.searchEditText.setText("");
		activity.searchDeleteButton.setVisibility(View.GONE);
	}
	
	private final ThirdAccountFriendsAct activity;
}
