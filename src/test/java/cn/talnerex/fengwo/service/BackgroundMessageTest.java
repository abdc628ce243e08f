/*
 * Each test logs a user in through AppHost and uses PcpServer to add a second user or send to the
 * app. It then checks what happens in the background: notification 4097 with its title, text and
 * vibration, and its tap into the chat; silence once the 新消息通知 setting is switched off; a Baidu
 * push broadcast reaching the message tab list; and the 同城 channel's locating dialog failing.
 * closeApp closes every screen after each test, whether it passed or failed.
 */
package cn.talnerex.fengwo.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.message.SingleMessageDetailAct;
import cn.talnerex.fengwo.Activity.other.TabHostAct;
import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.host.PcpServer;
import cn.talnerex.fengwo.utils.Md5Utils;

/** Messages and location without a screen: notification, Baidu push, the location timeout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class BackgroundMessageTest {

	/**
	 * Registers a user whose password is the md5 text of "pw" plus the phone, then sets the
	 * profile name. The name is spliced into the JSON unescaped, so it must hold no quote or
	 * backslash.
	 */
	private static int user(String phone, String name) {
		int id = PcpServer.get().register(phone, Md5Utils.md5Text("pw" + phone));
		PcpServer.get().setProfile(id, "{\"name\":\"" + name + "\"}");
		return id;
	}

	/**
	 * Builds a message body with fixed mt, sn and st values. The content is spliced in raw, so it
	 * must hold no quote or backslash.
	 */
	private static String text(String content) {
		return "{\"mt\":0,\"sn\":\"x\",\"st\":101,\"c\":\"" + content + "\"}";
	}

	@After
	public void closeApp() {
		AppHost.closeAll();
	}

	@Test
	public void messageInTheBackgroundNotifiesAndTheTapOpensTheChat() throws Exception {
		AppHost.startLoggedIn("13800000001", "secret1", "Me");
		int me = PcpServer.get().loggedInUser();
		int ann = user("13800000002", "Ann");
		// Closing all screens once both users exist means the app has no screen open when Ann's
		// message arrives.
		AppHost.closeAll();
		PcpServer.get().sendMessage(ann, me, text("hello from ann"));
		Context app = RuntimeEnvironment.getApplication();
		final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		AppHost.waitFor("the notification", () -> shadowOf(manager).getNotification(4097) != null);
		Notification notification = shadowOf(manager).getNotification(4097);
		assertEquals("蜂蜜新消息", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
		assertEquals("hello from ann", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
		assertArrayEquals(new long[] {500, 500, 500, 500},
				shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());

		// Sending the notification's PendingIntent does what a tap on it would;
		// SingleMessageDetailAct is then followed with 10000 ms allowed.
		notification.contentIntent.send();
		final SingleMessageDetailAct chat = AppHost.follow(SingleMessageDetailAct.class, 10000);
		AppHost.waitFor("Ann's message in the chat", () -> AppHost.visibleTexts(chat).contains("hello from ann"));
	}

	@Test
	public void newMessageNotificationSwitchedOffInTheSettingsStaysSilent() throws Exception {
		TabHostAct tab = AppHost.startLoggedIn("13800000031", "secret1", "Me");
		int me = PcpServer.get().loggedInUser();
		int ann = user("13800000032", "Ann");
		tab.startActivity(new Intent(tab, cn.talnerex.fengwo.Activity.setting.RingtoneSetAct.class));
		Activity settings = AppHost.follow(cn.talnerex.fengwo.Activity.setting.RingtoneSetAct.class, 5000);
		View row = AppHost.find(settings.getWindow().getDecorView(), "新消息通知");
		// The text found is a label inside the row, not the row itself. Climb its ancestors to the
		// nearest one with a click listener, the row that toggles the setting.
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
		AppHost.closeAll();
		PcpServer.get().sendMessage(ann, me, text("quiet please"));
		// me is a new account, so the first message stored for it is the one just sent. Its acked
		// flag shows that the app has taken it.
		final PcpServer.Message sent = PcpServer.get().messagesTo(me).get(0);
		AppHost.waitFor("the message taken", () -> sent.acked);
		// new messages reach the app in batches of at most two seconds
		AppHost.run(2500);
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// A size of 0 means no notification of any id was posted, not only none with id 4097.
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void baiduPushMessageReachesTheConversationList() throws Exception {
		final TabHostAct tab = AppHost.startLoggedIn("13800000011", "secret1", "Me");
		int ann = user("13800000012", "Ann");
		tab.findViewById(ViewIds.message).performClick();
		AppHost.waitFor("the message tab", () -> tab.findViewById(ViewIds.list_view) != null);
		// The push payload is JSON whose smsContent field holds the message body as a quoted JSON
		// string. leaveDt is in seconds, hence the division by 1000.
		String message = "{\"pmt\":1,\"seqId\":7,\"smsId\":900001,\"senderId\":" + ann + ",\"senderPhoneNum\":\"\","
				+ "\"smsContent\":" + org.json.JSONObject.quote(text("pushed by baidu")) + ",\"leaveDt\":"
				+ System.currentTimeMillis() / 1000 + "}";
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE")
				.putExtra("message", message));
		final ListView list = (ListView) tab.findViewById(ViewIds.list_view);
		// A count of exactly 1 checks that the pushed message forms a single conversation row.
		AppHost.waitFor("the pushed message", () -> list.getCount() == 1 && AppHost.visibleTexts(tab).contains("pushed by baidu"));
	}

	@Test
	public void sameCityWithoutALocationTimesOut() throws Exception {
		final TabHostAct tab = AppHost.startLoggedIn("13800000021", "secret1", "Me");
		tab.findViewById(ViewIds.channel).performClick();
		AppHost.waitFor("the channels", () -> AppHost.find(tab.getWindow().getDecorView(), "同城") != null);
		View view = AppHost.find(tab.getWindow().getDecorView(), "同城");
		// As with the settings row, climb from the 同城 label to its nearest clickable ancestor.
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
		AppHost.waitFor("locating", () -> AppHost.dialogTexts().contains("定位中…"));
		// Advancing the paused main looper by 31 seconds of scheduled time fires any locating
		// timeout up to that length, without waiting in real time.
		ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
		AppHost.waitFor("the location failed", () -> AppHost.dialogTexts().contains("定位失败"));
		// After the failure the user stays on the tab host; no other screen is opened.
		assertTrue(AppHost.top() instanceof TabHostAct);
	}
}
