package cn.talnerex.fengwo.service;

import android.content.Context;
import android.content.Intent;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.Activity.other.MainAct;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MessageItemTableAdapter;

/**
 * Shows the total of unread messages on the launcher icon, through the broadcast that the Xiaomi
 * launcher reads; no number (an empty text) when nothing is unread.
 */
final class UnreadCountCallback implements DataTableCallback {

	final UnreadCountManager manager;

	UnreadCountCallback(UnreadCountManager manager) {
		this.manager = manager;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		int count = ((MessageItemTableAdapter) adapter).getTotalUnreadCount();
		Context context = PNApplication.getAppContext();
		Intent intent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
		intent.putExtra("android.intent.extra.update_application_component_name",
				context.getPackageName() + "/" + MainAct.class.getName());
		intent.putExtra("android.intent.extra.update_application_message_text",
				count > 0 ? String.valueOf(count) : "");
		context.sendBroadcast(intent);
	}

	@Override
	public void onComplete() {
	}
}
