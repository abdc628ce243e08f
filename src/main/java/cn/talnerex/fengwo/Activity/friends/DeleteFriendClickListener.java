/*
 * Dialog click listener for the item at index 0: it sends a ServiceClient user request carrying
 * the stored position and shows a large progress dialog on FriendAct.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.content.DialogInterface;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.ServiceClient;

class DeleteFriendClickListener implements
		 DialogInterface.OnClickListener {
	
	final FriendAct activity;
	final int position;
	
	DeleteFriendClickListener(FriendAct activity, int position) {
		super();
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other index is ignored.
		switch (which) {
		case 0:
			// 删除好友操作 
			ServiceClient.getInstance().sendUserRequest(position);
			activity.showLoadingDialog(TipDialog.PROGRESS_LARGE, StringResourceIds.shan_chu_zhong);
			break;
		}
	}
}
