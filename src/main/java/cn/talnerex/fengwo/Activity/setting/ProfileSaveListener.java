/*
 * Sends the edited profile fields to the service as JSON when the save button is clicked.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.http.HttpJsonParser;

import java.util.Map;

class ProfileSaveListener extends ExtendOnClickListener {
	final PersonalProfileAct activity;
	
	ProfileSaveListener(PersonalProfileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean serviceReady, boolean repeated, View view) {
		// Repeated clicks, and clicks without network or a ready service, are ignored.
		if (repeated || !networkAvailable) {
			return;
		}
		
		if (!serviceReady) {
			return;
		}
		
		Map map = activity.collectProfile();
		// When collectProfile returns an empty map, the saving flag and the dialog stay untouched.
		// Otherwise saving is set before the dialog shows, and then the request goes out.
		if (!map.isEmpty()) {
			activity.saving = true;
			activity.showLoadingDialogNow(TipDialog.PROGRESS_LARGE, 0);
			ServiceClient.getInstance().sendAssist(HttpJsonParser.mapToJsonString(map));
		}
	}
}
