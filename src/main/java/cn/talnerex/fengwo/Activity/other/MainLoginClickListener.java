/*
 * Login button handler that logs an event through PNApplication, then opens LoginAct with an empty
 * string and no login type.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.PNApplication;

class MainLoginClickListener implements View.OnClickListener {

	final MainAct activity;

	MainLoginClickListener(MainAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		PNApplication.logEvent("7","点击登录");
		LoginAct.launch(activity,
				"", LoginAct.ELoginType.NONE);
	}

}
