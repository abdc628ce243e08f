/*
 * Handles the add-friend button on a user's profile. Several checks run first, and then it either
 * shows a confirmation or sends a request.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.ServiceClient;

class FriendAddClickListener extends ExtendOnClickListener {
	final MyPublishAct activity;

	FriendAddClickListener(MyPublishAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean serviceReady, boolean repeated, View view) {
		// Returns when the loaded config has friends state 0. If no config is loaded yet, this
		// check passes.
		if (activity.userConfig != null && activity.userConfig.getFriendsState() == 0) {
			return;
		}

		// Tapping on your own profile does nothing.
		if (activity.userId == AccountManager.getInstance().getUserInfo().getUserId()) {
			return;
		}

		// Nothing happens without network or a ready service. The repeated flag is not checked.
		if (!networkAvailable) {
			return;
		}
		
		if (!serviceReady) {
			return;
		}
				
		// With intimacy below 3 (for example 2), showDeleteConfirm runs. At 3 or more, or with no
		// config, a progress dialog opens and the user id is sent with the user's name, or with an
		// empty string when no detail is loaded.
		if (activity.userConfig != null && activity.userConfig.getIntimacy() < 3) {
			activity.showDeleteConfirm(); 
		} else {
			activity.showLoadingDialogNow(TipDialog.PROGRESS_LARGE, StringResourceIds.tian_jia_zhong);
			ServiceClient.getInstance().sendUserName(
					activity.userId,
					activity.userDetail != null ? activity.userDetail.getName() : "");
		}
	}
}
