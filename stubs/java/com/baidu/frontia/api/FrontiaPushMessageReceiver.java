/*
 * Stand-in for the Baidu Frontia push receiver (com.baidu.frontia.api.FrontiaPushMessageReceiver),
 * which no registry serves. It reads the broadcasts that the PushManager stand-in (or a test)
 * sends and hands them to the app's subclass under the SDK's obfuscated callback names:
 *   ACTION_RECEIVE  with EXTRA_METHOD "method_bind"   -> a(ctx, errorCode, appId, userId, channelId, requestId)
 *                   with EXTRA_METHOD "method_unbind" -> a(ctx, errorCode, requestId)
 *   ACTION_MESSAGE  with EXTRA_MESSAGE, EXTRA_CUSTOM  -> a(ctx, message, customContent)
 *   ACTION_NOTIFICATION_CLICK with EXTRA_TITLE, EXTRA_DESCRIPTION, EXTRA_CUSTOM
 *                                                     -> a(ctx, title, description, customContent)
 * Tags are not kept by the stand-in, so the tag callbacks are never called.
 */
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

	public static final String EXTRA_METHOD = "method";
	public static final String EXTRA_ERROR_CODE = "error_code";
	public static final String EXTRA_APP_ID = "app_id";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_CHANNEL_ID = "channel_id";
	public static final String EXTRA_REQUEST_ID = "request_id";
	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_CUSTOM = "custom_content";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_DESCRIPTION = "description";

	public static final String METHOD_BIND = "method_bind";
	public static final String METHOD_UNBIND = "method_unbind";

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_MESSAGE.equals(action)) {
			a(context, intent.getStringExtra(EXTRA_MESSAGE), intent.getStringExtra(EXTRA_CUSTOM));
		} else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
			a(context, intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_DESCRIPTION),
					intent.getStringExtra(EXTRA_CUSTOM));
		} else if (ACTION_RECEIVE.equals(action)) {
			int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
			String method = intent.getStringExtra(EXTRA_METHOD);
			if (METHOD_BIND.equals(method)) {
				a(context, errorCode, intent.getStringExtra(EXTRA_APP_ID), intent.getStringExtra(EXTRA_USER_ID),
						intent.getStringExtra(EXTRA_CHANNEL_ID), intent.getStringExtra(EXTRA_REQUEST_ID));
			} else if (METHOD_UNBIND.equals(method)) {
				a(context, errorCode, intent.getStringExtra(EXTRA_REQUEST_ID));
			}
		}
	}

	/** onBind */
	public abstract void a(Context context, int errorCode, String appId, String userId, String channelId, String requestId);

	/** onSetTags */
	public abstract void a(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

	/** onDelTags */
	public abstract void b(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

	/** onUnbind */
	public abstract void a(Context context, int errorCode, String requestId);

	/** onListTags */
	public abstract void a(Context context, int errorCode, List<String> tags, String requestId);

	/** onNotificationClicked */
	public abstract void a(Context context, String title, String description, String customContent);

	/** onMessage */
	public abstract void a(Context context, String message, String customContent);
}
