/*
 * On the UI thread, closes open dialogs, shows the load-failed prompt and calls
 * postDefaultDelayed. It reaches the friends activity through its parent callback chain.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;

class LoadFriendsFailedRunnable implements Runnable {
	LoadFriendsFailedRunnable(FriendsListCallback cal) {
		callback = cal;
	}

	@Override
	public void run() {
		callback.parent.activity.dismissAllDialogs();
		callback.parent.activity
				.showLoadingDialogNow(
						TipDialog.PROMPT_ICON_FAILED,
						StringResourceIds.jia_zai_shi_bai);
		callback.parent.activity.postDefaultDelayed();
	}

	private final FriendsListCallback callback;
}
