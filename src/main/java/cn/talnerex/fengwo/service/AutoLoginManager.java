/*
 * Posts and clears status-bar notifications for chat messages, friend events, incoming calls and
 * app updates. Message, friend and call paths funnel into showNotification, which does nothing
 * until setEnabled(true). When the top tracked screen is alive it skips the status-bar entry but
 * still passes the vibrate and sound flags to NotificationSoundPlayer. shouldNotify applies the
 * user's settings: a global new-message switch, then a friend or stranger switch picked from the
 * sender's UserConfig. Each kind uses a fixed id (4097 message, 4098 update, 4099 friend, 4100
 * call), and cancelling 4100 also clears the stored CallInfo.
 */
package cn.talnerex.fengwo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.other.TabHostAct;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.model.CallInfo;
import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.model.UserConfig;

public class AutoLoginManager {
	private static AutoLoginManager instance;

	private NotificationManager notificationManager = (NotificationManager) PNApplication
			.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);

	/**
	 * Off by default; showUpdateNotification does not check it.
	 */
	private boolean enabled = false;

	public static AutoLoginManager getInstance() {
		if (instance == null) {
			instance = new AutoLoginManager();
		}
		return instance;
	}

	private AutoLoginManager() {
	}

	public void cancelAll() {
		CallStateService.setCallInfo(null);
		notificationManager.cancelAll();
	}

	public void cancel(int id) {
		// Only the call notification id also clears the CallInfo held by CallStateService.
		if (id == 4100)
			CallStateService.setCallInfo(null);
		notificationManager.cancel(id);
	}

	public void showCallNotification(final CallInfo call) {
		// The call is stored before the user-detail lookup; CallNotificationCallback posts the
		// notification once the detail arrives.
		CallStateService.setCallInfo(call);
		UserDetailManager.getUserDetailAsync(call.getUserId(),
				new CallNotificationCallback(this, call));
	}

	/**
	 * Returns the global switch when it is off or when the user has no UserConfig; otherwise a
	 * friendsState of 0 selects the friend switch and any other value the stranger switch. Every
	 * key defaults to true when unset.
	 */
	static boolean shouldNotify(int userId) {
		boolean shouldPlay = SettingsManager.getInstance().getUserStore()
				.getBoolean("SDKEY_NEW_MESSAGE_NOTIFICATION", true);
		if (shouldPlay) {
			final UserConfig config = UserConfigManager.getInstance()
					.getUserConfig(userId);
			if (config != null) {
				if (config.getFriendsState() == 0) {
					shouldPlay = SettingsManager.getInstance()
							.getUserStore()
							.getBoolean("SDKEY_FRIEND_MESSAGE_NOTIFICATION", true);
				} else {
					shouldPlay = SettingsManager
							.getInstance()
							.getUserStore()
							.getBoolean("SDKEY_STRENGER_MESSAGE_NOTIFICATION",
									true);
				}
			}
		}
		return shouldPlay;
	}

	/**
	 * Ignores null, messages whose direction is not 0 and senders muted by shouldNotify; the
	 * bundle reaches TabHostAct as extras of the pending intent.
	 */
	public void showMessageNotification(PNMessage msg) {
		if (msg != null) {
			if (msg.getDirection() != 0)
				return;
			if (!shouldNotify(msg.getIntId())) {
				return;
			}
			Bundle args = new Bundle();
			final String content = PNMessage.getTipContent(msg);
			args.putBoolean("KEY_CHECK", true);
			args.putInt("KEY_INDEX", 2);
			args.putInt("KEY_FUNCTION", 0);
			args.putInt("KEY_INT_ID", msg.getIntId());
			args.putString("KEY_GROUP_ID", msg.getGroupId());

			showNotification(TabHostAct.class, args, 4097,
					DrawableIds.ic_stat_phon_nest,
					StringResourceIds.feng_mi_xin_xiao_xi, content, true, true);
		}
	}

	public void showUpdateNotification() {
		final Context context = PNApplication.getAppContext();

		// Built and posted directly rather than through showNotification, so it ignores the
		// enabled flag and sets no lights, sound or vibration.
		Notification notification = new Notification(
				DrawableIds.ic_notification_download,
				context.getString(StringResourceIds.feng_mi_you_xin_ban_bksj),
				System.currentTimeMillis());
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				4098,
				new Intent(context, TabHostAct.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(
				context,
				context.getString(StringResourceIds.feng_mi_ti_shi),
				context.getString(StringResourceIds.feng_mi_you_xin_ban_bksj),
				contentIntent);
		notificationManager.notify(4098,
				notification);
		// Posted first and cancelled at once when the top tracked screen is alive, so the entry
		// only remains while the app is not in front.
		if (ActivityStack.getInstance().isTopActivityAlive()) {
			notificationManager.cancel(4098);
		}

	}

	public void showFriendNotification(PNMessage msg, int fromUserId) {
		ItemState state = new ItemState();
		// FriendLookupCallback writes the stranger check into state.selected, and it is read as
		// soon as queryTable returns, so only what the callback stored by then counts; a sender
		// who is not a stranger gets notification 4099.
		ServiceClient.getInstance().queryTable("TFriend",
				new FriendLookupCallback(this, fromUserId, state));
		if (!state.selected) {

			Bundle args = new Bundle();
			final String content = PNMessage.getTipContent(msg);
			args.putBoolean("KEY_CHECK", true);
			args.putInt("KEY_INDEX", 3);

			showNotification(TabHostAct.class, args,
					4099,
					DrawableIds.ic_stat_phon_nest,
					StringResourceIds.feng_mi_xin_xiao_xi, content, true, true);
		}
	}

	/**
	 * Using id as the PendingIntent request code with FLAG_UPDATE_CURRENT makes a later
	 * notification with the same id replace the intent extras. Example: two messages in a row both
	 * use 4097, so the entry opens with the second message's extras.
	 */
	final void showNotification(Class<?> clazz, Bundle args, int id,
			int iconResId, int titleId, String content, boolean shouldVibrate,
			boolean shouldPlay) {
		if (enabled) {
			Context context = PNApplication.getAppContext()
					.getApplicationContext();
			// With the top screen alive no entry is posted, but the sound player below still runs.
			if (!ActivityStack.getInstance().isTopActivityAlive()) {
				Notification notification = new Notification(iconResId,
						context.getResources().getString(titleId),
						System.currentTimeMillis());
				Intent intent = new Intent(context, clazz);
				if (args != null) {
					intent.putExtras(args);
				}
				final PendingIntent pendingIntent = PendingIntent.getActivity(
						context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				// Green LED blinking 300 ms on and 1000 ms off, on top of the default lights.
				notification.defaults |= Notification.DEFAULT_LIGHTS;
				notification.ledARGB = Color.GREEN;
				notification.ledOnMS = 300;
				notification.ledOffMS = 1000;

				notification.flags |= Notification.FLAG_SHOW_LIGHTS;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.setLatestEventInfo(context, context
						.getResources().getString(titleId), content,
						pendingIntent);
				notificationManager.notify(id, notification);
			}
			NotificationSoundPlayer.getInstance().play(context,
					shouldVibrate, shouldPlay);
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
