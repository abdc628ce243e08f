/*
 * Shows a message dialog with the honey icon and the kou_chu_d_di_feng_m string formatted with 50,
 * then calls postDefaultDelayed on the activity.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;

class ShowDonateToastRunnable implements Runnable {
	final MyPublishAct activity;
	
	ShowDonateToastRunnable(MyPublishAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showMessageDialog(
				TipDialog.PROMPT_ICON_HONEY, 
				activity.getString(StringResourceIds.kou_chu_d_di_feng_m, 50));
		activity.postDefaultDelayed();
	}
}
