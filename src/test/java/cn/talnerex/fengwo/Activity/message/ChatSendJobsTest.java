/*
 * Drives whole chat sends against PcpServer through AppHost. Each test logs in with its own phone
 * number, has a second user send a hello, opens the chat with that user as the message list does,
 * then sends something. The cases are a dynamic emoji from a pack downloaded through the face
 * store, an uploaded camera picture, a text that fails while sends are lost and is resent from its
 * fail icon, and a voice recording cancelled on the panel. Assertions read both the server's
 * stored JSON messages, whose mt field the tests expect as 2 for a picture and 4 for an emoji, and
 * the chat's newest rows. user, shows, shown and find come from MessageJobsTest.
 */
package cn.talnerex.fengwo.Activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static cn.talnerex.fengwo.Activity.message.MessageJobsTest.*;

import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.media.camera.CameraAct;
import cn.talnerex.fengwo.Activity.other.FaceDownloadAct;
import cn.talnerex.fengwo.Activity.other.FaceListAct;
import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshListView;
import cn.talnerex.fengwo.host.PcpServer;

/** Sending from the chat: a dynamic emoji, a camera picture, a resend, a cancelled voice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ChatSendJobsTest {

	@Before
	public void setUp() {
		AppHost.initGraphics();
	}

	@After
	public void tearDown() {
		// Closes the screens AppHost started, so one test's activities do not carry into the next.
		AppHost.closeAll();
	}

	/** Logs in, lets a second user say hello and opens the chat with that user as the message list does. */
	private static SingleMessageDetailAct chat(String phone) throws Exception {
		// The peer's phone is the user's first ten digits plus 9, so 13800000301 gives
		// 13800000309. A different number per test keeps the tests' users apart.
		AppHost.startLoggedIn(phone, "secret1", "Me");
		int ann = user(phone.substring(0, 10) + "9", "Ann");
		PcpServer.get().sendMessage(ann, PcpServer.get().loggedInUser(), "{\"mt\":0,\"sn\":\"Ann\",\"st\":101,\"c\":\"hello\"}");
		// The 1.5 s run lets the hello arrive before the chat opens. The chat is returned only
		// once its user detail menu exists and the hello row shows.
		AppHost.run(1500);
		SingleMessageDetailAct.startChat(AppHost.top(), ann);
		final SingleMessageDetailAct chat = AppHost.follow(SingleMessageDetailAct.class, 5000);
		AppHost.waitFor("the chat", () -> chat.userDetailMenu != null && shows(chat, "hello"));
		return chat;
	}

	private static int peer() {
		// The peer is the sender of the first message the logged-in user received, which is the
		// hello from chat(). This holds only while that is the earliest incoming message.
		return PcpServer.get().messagesTo(PcpServer.get().loggedInUser()).get(0).senderId;
	}

	private static String lastTo(int userId) {
		List<PcpServer.Message> got = PcpServer.get().messagesTo(userId);
		// Returns the content of the newest message sent to the user, or an empty string when
		// there is none. contains checks on it then simply fail while waiting.
		return got.isEmpty() ? "" : got.get(got.size() - 1).content;
	}

	/** The view of this id in the chat's newest rows, as the list shows them. */
	private static View newest(SingleMessageDetailAct chat, int id) {
		// Scrolls to the last row and runs 50 ms so the list lays out its newest rows before they
		// are searched. A null result means no shown row has the id.
		chat.messageList.setSelection(chat.messageList.getCount() - 1);
		AppHost.run(50);
		return shown(chat.messageList, id);
	}

	private static View clickable(View view) {
		// Climbs through parents until one has a click listener. There is no stop at the root, so
		// the view must sit under a clickable ancestor.
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		return view;
	}

	private static ImageView firstFace(View view) {
		// Depth-first search for the first shown ImageView with a click listener. In the face
		// pager, that is the first face of the current page.
		if (view instanceof ImageView && view.hasOnClickListeners() && view.isShown()) {
			return (ImageView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ImageView found = firstFace(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void dynamicEmojiOfADownloadedPackIsSentAndShown() throws Exception {
		final SingleMessageDetailAct chat = chat("13800000301");
		final int ann = peer();
		chat.findViewById(ViewIds.face).performClick();
		final LinearLayout strip = (LinearLayout) chat.findViewById(ViewIds.face_type_container);
		AppHost.waitFor("the face strip", () -> strip.getChildCount() > 0);
		// The strip is counted once loaded, with "+" as its last child. After the download one
		// more child is expected, and index before - 1 then holds the new pack instead of "+".
		final int before = strip.getChildCount();
		// "+" opens the store; its first pack is downloaded from the market stand-in
		strip.getChildAt(before - 1).performClick();
		final FaceListAct store = AppHost.follow(FaceListAct.class, 5000);
		final ListView list = ((PullToRefreshListView) store.findViewById(ViewIds.pull_refresh_list_view)).getRefreshableView();
		AppHost.waitFor("the store's packs", () -> list.getChildCount() > list.getHeaderViewsCount());
		// Rows after the header views are the packs, so the first real row is at the header count.
		int first = list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(first), first, 0);
		final FaceDownloadAct pack = AppHost.follow(FaceDownloadAct.class, 5000);
		// The download button is ready once it is enabled with a listener. It turns disabled when
		// the download completes, and then the store screens are finished to return to the chat.
		AppHost.waitFor("the pack", () -> pack.findViewById(ViewIds.download).isEnabled() && pack.findViewById(ViewIds.download).hasOnClickListeners());
		pack.findViewById(ViewIds.download).performClick();
		AppHost.waitFor("the download", () -> !pack.findViewById(ViewIds.download).isEnabled());
		pack.finish();
		AppHost.follow(FaceListAct.class, 5000).finish();
		AppHost.follow(SingleMessageDetailAct.class, 5000);
		AppHost.waitFor("the pack in the strip", () -> strip.getChildCount() == before + 1);
		strip.getChildAt(before - 1).performClick();
		AppHost.waitFor("the pack's faces", () -> firstFace(chat.findViewById(ViewIds.face_view_pager)) != null);
		firstFace(chat.findViewById(ViewIds.face_view_pager)).performClick();
		// The emoji is sent with mt 4. Its ep and en fields must equal the values asserted below
		// for the first face of the downloaded pack.
		AppHost.waitFor("the emoji at Ann", () -> lastTo(ann).contains("\"mt\":4"));
		org.json.JSONObject sent = new org.json.JSONObject(lastTo(ann));
		assertEquals("07-01", sent.getString("ep"));
		assertEquals("1", sent.getString("en"));
		// its bubble plays the moving emoji, fetched from the server
		AppHost.waitFor("the emoji's bubble", () -> {
			View gif = newest(chat, ViewIds.gif_view);
			// The bubble counts as playing only once its drawable is a GifDrawable.
			return gif != null && ((ImageView) gif).getDrawable() instanceof pl.droidsonroids.gif.GifDrawable;
		});
	}

	@Test
	public void cameraPictureIsUploadedSentAndShown() throws Exception {
		// Registers a back camera as id 0 so the camera screen has a device to open.
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		final SingleMessageDetailAct chat = chat("13800000311");
		final int ann = peer();
		chat.findViewById(ViewIds.extra).performClick();
		AppHost.run(300);
		// the camera screen is held in landscape (its manifest entry): the device turns for it
		org.robolectric.RuntimeEnvironment.setQualifiers("+land");
		clickable(find(chat.getWindow().getDecorView(), "拍摄照片")).performClick();
		final CameraAct camera = AppHost.follow(CameraAct.class, 5000);
		// the device makes the preview surface
		SurfaceView surface = (SurfaceView) camera.findViewById(ViewIds.act_camera_surface_view);
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow
				.extract(surface)).getFakeSurfaceHolder();
		// Robolectric creates no real surface, so the holder's callbacks are called by hand.
		// Copying the list guards against callbacks changing it during the loop.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, 800, 480);
		}
		AppHost.waitFor("the preview", () -> {
			// Reads the camera screen's camera field by reflection. A running preview means the
			// shot can be taken.
			Camera device = org.robolectric.util.ReflectionHelpers.getField(camera, "camera");
			return device != null && org.robolectric.Shadows.shadowOf(device).isPreviewing();
		});
		camera.findViewById(ViewIds.act_camera_btn_take_picture).performClick();
		// Taking the picture returns to the chat, with up to 10 s allowed for the save and the
		// hand-back.
		AppHost.follow(SingleMessageDetailAct.class, 10000);
		// Turns the device back to portrait once the chat is on top again, before the bubble
		// checks.
		org.robolectric.RuntimeEnvironment.setQualifiers("+port");
		// The message at Ann must be a picture (mt 2) with a p field. The chat's newest row must
		// show an image with a loaded drawable.
		AppHost.waitFor("the picture at Ann", () -> lastTo(ann).contains("\"mt\":2") && lastTo(ann).contains("\"p\":"));
		AppHost.waitFor("the picture's bubble", () -> newest(chat, ViewIds.sms_image) != null
				&& ((ImageView) newest(chat, ViewIds.sms_image)).getDrawable() != null);
	}

	@Test
	public void failedTextIsResentWhenTheServerIsBack() throws Exception {
		final SingleMessageDetailAct chat = chat("13800000321");
		final int ann = peer();
		// While sends are lost, the text shows with a fail icon and nothing reaches Ann, so lastTo
		// returns the empty string.
		PcpServer.get().loseSends(true);
		chat.inputBox.getViewHolder().editText.setText("are you still there");
		chat.inputBox.getViewHolder().sendButton.performClick();
		AppHost.waitFor("the failed bubble", () -> shows(chat, "are you still there") && newest(chat, ViewIds.send_fail_icon) != null);
		assertEquals("", lastTo(ann));
		PcpServer.get().loseSends(false);
		// Tapping the fail icon resends the text. Once it is delivered, the row shows neither the
		// fail icon nor the progress bar. The server must hold exactly one message to Ann, so the
		// failed attempt left no copy.
		newest(chat, ViewIds.send_fail_icon).performClick();
		AppHost.waitFor("the text at Ann", () -> lastTo(ann).contains("\"c\":\"are you still there\""));
		AppHost.waitFor("the bubble sent", () -> newest(chat, ViewIds.send_fail_icon) == null && newest(chat, ViewIds.sending_pb) == null);
		assertEquals(1, PcpServer.get().messagesTo(ann).size());
	}

	@Test
	public void voiceSlidOntoThePanelIsCancelled() throws Exception {
		final SingleMessageDetailAct chat = chat("13800000331");
		final int ann = peer();
		// an empty send turns the box to voice
		chat.findViewById(ViewIds.send).performClick();
		// Clicking send with an empty input switches the box to voice, showing the press-to-record
		// button.
		View record = chat.findViewById(ViewIds.press_record);
		assertEquals(View.VISIBLE, record.getVisibility());
		long t = SystemClock.uptimeMillis();
		// The down starts the recording, and every later event keeps t as its down time. The panel
		// counts as open once its location rect is not empty, and then 1.5 s of recording pass
		// before the slide.
		record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		final cn.talnerex.fengwo.custom_view.PressRecorderView panel = (cn.talnerex.fengwo.custom_view.PressRecorderView) chat
				.findViewById(ViewIds.press_recorder_view);
		AppHost.waitFor("the recording panel", () -> panel.isShown() && !panel.getLocationRect().isEmpty());
		AppHost.run(1500);
		// the finger slides up onto the panel: it shows the cancel sign; released there, nothing is sent
		android.graphics.Rect rect = panel.getLocationRect();
		// Moving to the center of the panel's rect turns on the cancel sign, and releasing there
		// must close the panel. After 3 s, no message has reached Ann, no new row with a time view
		// shows, and the chat is still the top screen.
		record.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, rect.centerX(), rect.centerY(), 0));
		AppHost.waitFor("the cancel sign", () -> panel.findViewById(ViewIds.recorder_cancle).isShown());
		record.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
		AppHost.waitFor("the panel gone", () -> !panel.isShown());
		AppHost.run(3000);
		assertEquals(0, PcpServer.get().messagesTo(ann).size());
		assertNull(newest(chat, ViewIds.tv_time));
		assertSame(chat, AppHost.top());
	}
}
