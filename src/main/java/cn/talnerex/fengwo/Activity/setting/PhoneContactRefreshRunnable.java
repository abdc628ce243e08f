/*
 * Runs on the UI thread after the load task, replacing the screen's contacts with the loaded list
 * and reapplying the current search.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.PNContact;

import java.util.List;

/**
 * Shows the loaded contacts; a failed query (null) leaves the list empty.
 */
class PhoneContactRefreshRunnable implements Runnable {

	PhoneContactRefreshRunnable(PhoneContactAct act, ItemState state) {
		activity = act;
		this.state = state;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		// Clearing first makes a repeated load replace the list instead of appending to it.
		activity.contacts.clear();
		if (state.data != null) {
			activity.contacts.addAll((List<PNContact>) state.data);
		}
		// Applies whatever search text was typed while the load ran.
		activity.filterContacts();
	}

	private final PhoneContactAct activity;
	private final ItemState state;
}
