/*
 * Opens the avatar preview screen for the publishing activity's user, passing its avatar view, the
 * user's avatar path on the SD card and a token.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

import cn.talnerex.fengwo.service.SdCardManager;

class AvatarPreviewClick implements View.OnClickListener {
	final MyPublishAct activity;
	
	AvatarPreviewClick(MyPublishAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The token falls back to 0 when userDetail is null, so the preview still opens without
		// user details.
		AvatarPreViewAct.start(activity.getActivity(), activity.userId, activity.avatarView, 
				SdCardManager.getAvatarPath(activity.userId), activity.userDetail != null ? activity.userDetail.getToken() : 0);
	}
}
