package cn.talnerex.fengwo.service;

import android.app.Activity;

import java.util.LinkedList;

import cn.talnerex.fengwo.custom_view.TouchCloseHost;

/**
 * Closes the screen on top when the result tip that ends its job is dismissed (a user put on the
 * blacklist leaves the conversation, whose messages are removed).
 */
public class DialogManager {
	private static DialogManager instance;

	public static synchronized DialogManager getInstance() {
		if (instance == null) {
			instance = new DialogManager();
		}
		return instance;
	}

	private DialogManager() {
	}

	public void onDialogDismissed() {
		LinkedList<TouchCloseHost> hosts = ActivityStack.getInstance().getActivityList();
		if (hosts != null && !hosts.isEmpty()) {
			Activity top = hosts.getLast().getActivity();
			if (top != null && !top.isFinishing()) {
				top.finish();
			}
		}
	}
}
