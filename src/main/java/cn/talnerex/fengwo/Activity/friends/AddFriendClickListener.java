/*
 * Handles the accept button on a new-friend row: it shows a large progress dialog on the owning
 * NewFriendsAct, then sends the row's sequence and label through ServiceClient.sendUserName.
 * NewFriendsAct dismisses its dialogs when message 2015 arrives.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.SearchEntry;
import cn.talnerex.fengwo.service.ServiceClient;

class AddFriendClickListener implements View.OnClickListener {
	final NewFriendsAdapter adapter;
	final SearchEntry item;
	AddFriendClickListener(NewFriendsAdapter adapter, SearchEntry item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		adapter.owner.showLoadingDialogNow(
				TipDialog.PROGRESS_LARGE, StringResourceIds.tian_jia_zhong);
		ServiceClient.getInstance().sendUserName(
				item.getSequence(), item.getLabel());
	}
}
