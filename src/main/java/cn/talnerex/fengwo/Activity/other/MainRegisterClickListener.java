/*
 * Register button handler that logs an event through PNApplication. It then starts RegisterAct
 * from the main activity's context with a plain Intent carrying no extras.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.Intent;
import android.view.View;

import cn.talnerex.fengwo.PNApplication;

class MainRegisterClickListener implements View.OnClickListener {

	final MainAct activity;

	MainRegisterClickListener(MainAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		PNApplication.logEvent("7","点击注册");
		// 进入注册界面
		Intent intent = new Intent(activity.getContext(), RegisterAct.class);
		activity.startActivity(intent);
	}

}
