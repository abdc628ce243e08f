/*
 * Exercises voice calls in both directions, with PcpServer acting as the far end. Each test first
 * calls start(), which logs the user in and registers and logs in a peer. It then places or
 * receives calls and checks both the call screens and PcpServer.callState(), which moves through
 * ringing, talking and idle. The polling helpers advance the app with AppHost.run in 100 ms steps
 * for up to 20 s of wall time. runAtPace also sleeps in real time so that threads using real time
 * keep up. Native graphics mode lets the call screen be drawn to a bitmap and read pixel by pixel,
 * and closeApp shuts every activity after each test.
 */
package cn.talnerex.fengwo.Activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.find.FindDetailAct;
import cn.talnerex.fengwo.Activity.other.TabHostAct;
import cn.talnerex.fengwo.Activity.other.VoiceCallDetailAct;
import cn.talnerex.fengwo.custom_view.input_box.EMsgExtraFunctions;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshListView;
import cn.talnerex.fengwo.host.PcpServer;
import cn.talnerex.fengwo.utils.Md5Utils;

/** Voice calls from the start, with the IM stand-in's device as the far end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceCallTest {

	/**
	 * Set by start(). It is the main tabs activity from which chats and feed posts are opened.
	 */
	private TabHostAct tabs;
	/**
	 * The logged-in user's server id, set by start().
	 */
	private int me;
	/**
	 * The far end's server id, registered and logged in by start().
	 */
	private int peer;

	/** Logs in and makes the far end: a second user whose device is online. */
	private void start() throws Exception {
		AppHost.initGraphics();
		tabs = AppHost.startLoggedIn("13800000001", "secret1", "Me");
		me = PcpServer.get().loggedInUser();
		// Done inside start(), so it is in place before any test places a call.
		PcpServer.get().setHoney(me, 60);
		peer = PcpServer.get().register("13800000002", Md5Utils.md5Text("secret2"));
		PcpServer.get().setProfile(peer, "{\"name\":\"Peer\",\"gender\":2}");
		// The peer is logged in here so that it is online. Tests that need it offline call logout
		// later.
		PcpServer.get().login(peer, Md5Utils.md5Text("secret2"));
	}

	/** The far end posts a whisper that allows calls; the user opens it from the feed and taps call. */
	private FindDetailAct callFromPost() throws Exception {
		// Waits for the empty feed (暂无内容) so that the first load has finished before the peer
		// posts.
		await("暂无内容");
		// The JSON carries the peer's id and auth key, so the request is made as the peer's own
		// post.
		String json = "{\"op_type\":1403,\"user_id\":\"" + peer + "\",\"login_auth_key\":\"" + PcpServer.get().authKey(peer)
				+ "\",\"content\":\"call me\",\"gender\":\"1\",\"user_name\":\"Peer\",\"locate\":\"wx4g0\","
				+ "\"channel_id\":\"4\",\"is_call\":\"1\"}";
		// The response body is read fully, so the post exists before the feed is refreshed.
		try (InputStream in = new URL("http://pws.api.example/?json=" + URLEncoder.encode(json, "UTF-8")).openStream()) {
			in.readAllBytes();
		}
		PullToRefreshListView list = (PullToRefreshListView) tabs.findViewById(ViewIds.pullToRefreshListView);
		// setRefreshing starts the reload that is expected to bring in the new post.
		list.setRefreshing();
		await("call me");
		View row = AppHost.find(tabs.getWindow().getDecorView(), "call me");
		ListView rows = list.getRefreshableView();
		// The position comes from the row view itself, so it is correct whatever rows come before
		// it.
		rows.performItemClick(row, rows.getPositionForView(row), 0);
		FindDetailAct detail = AppHost.follow(FindDetailAct.class, 5000);
		// Waits for the 通话 (call) button text before tapping call.
		await("通话");
		detail.findViewById(ViewIds.icbtn_call).performClick();
		return detail;
	}

	/**
	 * Matches a substring against every text on the top screen, so a longer text containing this
	 * one also counts.
	 */
	private static boolean shows(String text) {
		for (String shown : AppHost.visibleTexts(AppHost.top())) {
			if (shown.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** Runs the app until the screen on top shows a text containing this one. */
	private static void await(String text) {
		// The 20 s limit is wall-clock time, not the app's clock. On timeout, the assertion
		// message lists every text that was on screen.
		long end = System.currentTimeMillis() + 20000;
		while (!shows(text) && System.currentTimeMillis() < end) {
			AppHost.run(100);
		}
		assertTrue(text + " in " + AppHost.visibleTexts(AppHost.top()), shows(text));
	}

	/** Runs the app until the screen on top shows exactly this text. */
	private static void awaitExact(String text) {
		long end = System.currentTimeMillis() + 20000;
		// Unlike await, the whole text must match. For example, 00:01 is not satisfied by a longer
		// text that contains it.
		while (!AppHost.visibleTexts(AppHost.top()).contains(text) && System.currentTimeMillis() < end) {
			AppHost.run(100);
		}
		assertTrue(text + " in " + AppHost.visibleTexts(AppHost.top()), AppHost.visibleTexts(AppHost.top()).contains(text));
	}

	/**
	 * The call screen opens and shows the text (a call that fails at once may already be closing when it is
	 * first seen, as its text stays until it closes).
	 */
	private static void callScreenShows(String text) throws Exception {
		try {
			// follow fails if no VoiceChatAct is reached within 5 s. That failure is tolerated
			// only while a call screen is already on top.
			AppHost.follow(VoiceChatAct.class, 5000);
		} catch (AssertionError closing) {
			assertTrue(closing.getMessage(), AppHost.top() instanceof VoiceChatAct);
		}
		awaitExact(text);
	}

	private static void awaitCall(String state) {
		long end = System.currentTimeMillis() + 20000;
		// Polls the server's call state in 100 ms steps of app time, for up to 20 s of real time.
		while (!state.equals(PcpServer.get().callState()) && System.currentTimeMillis() < end) {
			AppHost.run(100);
		}
		assertEquals(state, PcpServer.get().callState());
	}

	/** Clicks the view, or its nearest clickable parent, or its list row, that shows the text. */
	private static void click(Activity activity, String text) {
		View view = AppHost.find(activity.getWindow().getDecorView(), text);
		// Climbs from the text's view until it reaches a clickable view or a direct child of a
		// ListView. A list row is clicked through performItemClick with its position rather than
		// performClick.
		while (view != null && !view.isClickable() && !(view.getParent() instanceof ListView)) {
			view = (View) view.getParent();
		}
		if (view != null && view.getParent() instanceof ListView) {
			ListView list = (ListView) view.getParent();
			list.performItemClick(view, list.getPositionForView(view), 0);
		} else {
			view.performClick();
		}
	}

	@org.junit.After
	public void closeApp() {
		// Runs after every test, whether it passed or failed.
		AppHost.closeAll();
	}

	@Test
	public void friendIsCalledFromTheChatTogglesAndHangsUpOnBothSidesThenBusyAndOfflineShow() throws Exception {
		start();
		PcpServer.get().addFriend(me, peer, "");
		PcpServer.get().addFriend(peer, me, "hi");
		PcpServer.get().setDevice(peer, 3000, -1);
		// Gives the app 2 s to take in the friendship and the peer's device before the chat opens.
		AppHost.run(2000);
		SingleMessageDetailAct.startChat(tabs, peer);
		SingleMessageDetailAct chat = AppHost.follow(SingleMessageDetailAct.class, 5000);
		AppHost.run(1500);
		// Places the call from the CALL item of the chat input box's extra-functions panel.
		chat.inputBox.getFunctionViewHolder(EMsgExtraFunctions.CALL, true).itemView.performClick();
		VoiceChatAct call = AppHost.follow(VoiceChatAct.class, 5000);
		// While the waiting text (等待对方语聊) shows, the call is ringing and the speaker button is
		// still disabled.
		await("等待对方语聊");
		assertEquals("ringing", PcpServer.get().callState());
		View speaker = call.findViewById(ViewIds.speaker);
		View microphone = call.findViewById(ViewIds.microphone);
		assertFalse(speaker.isEnabled());
		awaitCall("talking");
		// Reaching 00:01 after talking shows that the call timer has started.
		awaitExact("00:01");
		// the white texts stand on the screen's dark grey
		View screen = call.getWindow().getDecorView();
		// The decor view is drawn into a full-size ARGB bitmap. The pixel two columns in from the
		// left edge at mid-height must be the dark grey 0xff2e2e2e.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		assertEquals(0xff2e2e2e, shot.getPixel(2, screen.getHeight() / 2));
		// The speaker button becomes enabled once talking. One click selects it and turns the
		// server's speaker flag on.
		assertTrue(speaker.isEnabled());
		speaker.performClick();
		assertTrue(speaker.isSelected());
		assertTrue(PcpServer.get().isSpeakerOn());
		// the served audio configuration's speakerOn module turns the phone's speaker on
		assertTrue(((AudioManager) call.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
		// The microphone starts selected. One click deselects it, and the server then reports the
		// microphone as paused.
		assertTrue(microphone.isSelected());
		microphone.performClick();
		assertFalse(microphone.isSelected());
		assertTrue(PcpServer.get().isMicPaused());
		// Closing the call returns to the chat and sets the server's call state back to idle.
		call.findViewById(ViewIds.close).performClick();
		AppHost.follow(SingleMessageDetailAct.class, 5000);
		awaitCall("idle");

		// the far end is busy, then offline: the call screen tells so and closes
		PcpServer.get().setBusy(peer, true);
		AppHost.run(3000);
		chat.inputBox.getFunctionViewHolder(EMsgExtraFunctions.CALL, true).itemView.performClick();
		// For a busy peer the call screen shows 对方正在语聊中, then closes by itself and returns to the
		// chat within 10 s.
		callScreenShows("对方正在语聊中");
		AppHost.follow(SingleMessageDetailAct.class, 10000);
		PcpServer.get().setBusy(peer, false);
		PcpServer.get().logout(peer);
		AppHost.run(3000);
		chat.inputBox.getFunctionViewHolder(EMsgExtraFunctions.CALL, true).itemView.performClick();
		// For the logged-out peer the call goes unanswered and ends with the timeout text 等待语聊超时.
		callScreenShows("等待语聊超时");
		AppHost.follow(SingleMessageDetailAct.class, 10000);
	}

	@Test
	public void incomingCallIsAnsweredThenAnotherRefusedBothShowInTheConversation() throws Exception {
		start();
		// The peer calls the user, and the server must accept the call by returning true.
		assertTrue(PcpServer.get().call(peer, 101));
		VoiceCallDetailAct incoming = AppHost.follow(VoiceCallDetailAct.class, 10000);
		await("通话申请");
		incoming.findViewById(ViewIds.voice_call_detail_agree_btn).performClick();
		AppHost.follow(VoiceChatAct.class, 5000);
		awaitCall("talking");
		awaitExact("00:01");
		// The peer hangs up from its side. The app then returns to the tabs within 10 s.
		assertTrue(PcpServer.get().hangUp(peer));
		AppHost.follow(TabHostAct.class, 10000);
		// the conversation row names the call's message by its sequence number
		long seq = AppHost.stored("TMessageItem", "seq_id", "int_id = ?", peer).get(0);
		assertTrue(seq != 0 && AppHost.stored("TPNMessage", "seq_id", "int_id = ?", peer).contains(seq));

		// Waits 3 s before the peer's second call.
		AppHost.run(3000);
		assertTrue(PcpServer.get().call(peer, 101));
		incoming = AppHost.follow(VoiceCallDetailAct.class, 10000);
		assertEquals("ringing", PcpServer.get().callState());
		// Refusing ends the second call. The server then goes back to idle.
		incoming.findViewById(ViewIds.voice_call_detail_refuse_btn).performClick();
		awaitCall("idle");
		AppHost.follow(TabHostAct.class, 5000);
		tabs.findViewById(cn.talnerex.fengwo.Activity.R.id.message).performClick();
		// The message tab is awaited for the call summary text 我发起了语聊 before the conversation is
		// opened.
		await("我发起了语聊");
		assertTrue(shows("Peer"));
		click(tabs, "Peer");
		AppHost.follow(SingleMessageDetailAct.class, 5000);
		// Inside the conversation, the refused call shows as 未接来电, and the answered call shows a
		// duration beginning 00:0.
		await("未接来电");
		assertTrue(shows("00:0"));
	}

	/** Runs the app with its clock at the pace of the service's own threads, which sleep in real time. */
	private static void runAtPace(long millis) throws InterruptedException {
		// Alternates 50 ms of main-looper time with 50 ms of real sleep, so the app clock moves
		// about as fast as the wall clock for the given span.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
	}

	@Test
	public void busyUserIsCalledAgainAfterTheCountdownOfflineUserEndsTheCall() throws Exception {
		start();
		PcpServer.get().setBusy(peer, true);
		// The call is placed from the peer's post while the peer is busy. The screen then shows
		// 对方通话中 and counts down to a retry.
		callFromPost();
		await("对方通话中");
		PcpServer.get().setBusy(peer, false);
		PcpServer.get().setDevice(peer, 500, -1);
		long end = System.currentTimeMillis() + 20000;
		// Uses runAtPace rather than AppHost.run because the retry waits on real-time threads. It
		// gives up after 20 s of real time.
		while (!"talking".equals(PcpServer.get().callState()) && System.currentTimeMillis() < end) {
			runAtPace(200);
		}
		assertEquals("talking", PcpServer.get().callState());
		// Hangs up from this side and expects the post detail screen back.
		AppHost.follow(VoiceChatAct.class, 5000).findViewById(ViewIds.close).performClick();
		FindDetailAct detail = AppHost.follow(FindDetailAct.class, 5000);
		awaitCall("idle");

		PcpServer.get().logout(peer);
		// Lets 3 s of paced time pass after the logout before calling again.
		runAtPace(3000);
		detail.findViewById(ViewIds.icbtn_call).performClick();
		end = System.currentTimeMillis() + 20000;
		// Calling an offline peer ends in the dialog 对方似乎很忙，给TA留言吧 rather than a call. On timeout,
		// the failure lists the dialog texts seen.
		while (!AppHost.dialogTexts().contains("对方似乎很忙，给TA留言吧") && System.currentTimeMillis() < end) {
			runAtPace(200);
		}
		assertTrue(AppHost.dialogTexts().toString(), AppHost.dialogTexts().contains("对方似乎很忙，给TA留言吧"));
	}
}
