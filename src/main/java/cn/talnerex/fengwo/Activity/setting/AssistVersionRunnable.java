/*
 * Shows the update dialog for a Version taken from a Bundle, using the settings activity as the
 * dialog's context.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;
import android.os.Bundle;

import cn.talnerex.fengwo.model.Version;
import cn.talnerex.fengwo.service.AppVersion;

/**
 * 显示辅助版本的检查更新逻辑
 *
 */
class AssistVersionRunnable implements Runnable {

	AssistVersionRunnable(SettingAct self, Bundle data) {
		activity = self;
		bundle = data;
	}
	
	@Override
	public void run() {
		Context context = activity.getContext();
		// The Bundle is expected to hold a serialized Version under KEY_ASSIST; a missing key
		// hands null to showUpdateDialog.
		AppVersion.showUpdateDialog(context,
				(Version) bundle.getSerializable("KEY_ASSIST"));
	}
	
	final SettingAct activity;
	private final Bundle bundle;
}
