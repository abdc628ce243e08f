/*
 * Shows the app update dialog built from the Version stored under KEY_ASSIST, unless the
 * activity's dialog is already showing. The new dialog is kept in activity.dialog for the next
 * check.
 */
package cn.talnerex.fengwo.Activity.other;

import android.os.Bundle;

import cn.talnerex.fengwo.model.Version;
import cn.talnerex.fengwo.service.AppVersion;

final class TabHostAssistDialogTask implements Runnable {
	final TabHostAct activity ;
	final Bundle bundle ;
	
	TabHostAssistDialogTask(TabHostAct activity,Bundle bundle){
		this.activity = activity ;
		this.bundle = bundle ;
	}

	@Override
	public void run() {
		if (activity.dialog == null
				|| !activity.dialog.isShowing())
			activity.dialog = AppVersion
					.showUpdateDialog(activity.getContext(),
							(Version) bundle
									.getSerializable("KEY_ASSIST"));
	}	
}
