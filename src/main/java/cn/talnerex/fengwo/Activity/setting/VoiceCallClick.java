/*
 * Logs a call click event, then either starts a voice call or shows an alert whose button leads to
 * a chat.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.app.AlertDialog;
import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.message.VoiceChatAct;
import cn.talnerex.fengwo.PNApplication;

class VoiceCallClick implements View.OnClickListener {
	final MyPublishAct activity;
	
	VoiceCallClick(MyPublishAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PNApplication.logEvent("13", "点击通话");
		// A call starts only once a config is loaded and its friends state is 0 or its call count
		// is above 0. For example, state 1 with count 0, or no config yet, shows the
		// ni_he_ta_bu_shi_hao_you alert.
		if (activity.userConfig != null && 
				(activity.userConfig.getFriendsState() == 0 || activity.userConfig.getCallCount() > 0)) {
			// startCall receives 0 before the user id.
			VoiceChatAct.startCall(activity.getContext(), 0, activity.userId);
		} else {
			new AlertDialog.Builder(activity.getContext())
			.setTitle(StringResourceIds.ti_shi)
			.setMessage(StringResourceIds.ni_he_ta_bu_shi_hao_you)
			.setPositiveButton(StringResourceIds.wo_zhi_dao_le, new VoiceCallAlertListener(this))
			.create().show();
		}
	}
}
