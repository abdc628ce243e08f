/*
 * Tests the viewers that received media opens, from login to closing the viewer. A peer uploads
 * each file over HTTP with its own auth key and gets back a server path; a message with that path
 * then reaches the logged-in user, and the app fetches the file into its user directories. The
 * traceless test holds the bubble with raw touch events, counts the audio bytes written to
 * Robolectric's AudioTrack, and waits on the server's message state for the read receipt. The
 * second test opens a video and then a zip that holds a picture with a voice, and checks the
 * picture's centre colour and the voice's bytes.
 */
package cn.talnerex.fengwo.Activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.talnerex.fengwo.Activity.message.MessageJobsTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.host.PcpServer;
import cn.talnerex.fengwo.service.SdCardManager;

/** The traceless voice and video viewers and the video and image-with-voice viewers, from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MediaViewerJobsTest {

	/**
	 * initGraphics runs before each test, as the viewers decode pictures and the video.
	 */
	@Before
	public void setUp() {
		AppHost.initGraphics();
	}

	@After
	public void tearDown() {
		// Closes every activity and resets the host after each test so one test's screens never
		// reach the next.
		AppHost.closeAll();
	}

	/** A small video file (its player is the host's stand-in, which reads no frames). */
	private static byte[] video() {
		// 4096 bytes in all: the first 12 are copied from the literal below and the rest stay
		// zero.
		byte[] bytes = new byte[4096];
		System.arraycopy(new byte[] {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'}, 0, bytes, 0, 12);
		return bytes;
	}

	/** The peer uploads the file of this type to the HTTP stand-in with its own key, as its app does; returns its server path. */
	private static String upload(int peer, String name, byte[] file, int type) throws Exception {
		// file_type tells the server the kind of file: the tests pass 1 for the recording, 6 for
		// video and 7 for the zip.
		java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL("http://sms.api.example/index.php?user_id=" + peer
				+ "&login_auth_key=" + PcpServer.get().authKey(peer) + "&file_name=" + name + "&file_type=" + type).openConnection();
		// setDoOutput makes the connection send the file as the request body.
		post.setDoOutput(true);
		post.getOutputStream().write(file);
		// The reply is JSON whose path field is the server path the message must carry in its p
		// field.
		return new org.json.JSONObject(new String(readAll(post.getInputStream()), "UTF-8")).getString("path");
	}

	/** Logs in and opens the chat with a second user, who has sent these messages; returns the chat. */
	private static SingleMessageDetailAct chat(int me, int ann, String... messages) throws Exception {
		// Every message is sent from ann to me before the chat opens, and 1500 ms lets the app
		// receive them.
		for (String m : messages) {
			PcpServer.get().sendMessage(ann, me, m);
		}
		AppHost.run(1500);
		SingleMessageDetailAct.startChat(AppHost.top(), ann);
		return AppHost.follow(SingleMessageDetailAct.class, 5000);
	}

	/**
	 * Climbs from a view to the nearest ancestor with a click listener, which is the one a finger
	 * tap reaches; some ancestor must have one.
	 */
	private static View clickable(View v) {
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		return v;
	}

	@Test
	public void tracelessVoiceAndVideoPlayCountDownAndDestroyThemselves() throws Exception {
		AppHost.startLoggedIn("13800000301", "secret1", "Me");
		final int me = PcpServer.get().loggedInUser();
		final int ann = user("13800000309", "Ann");
		// 50 units of recording, which the test later expects to play as 50 * 320 = 16000 bytes.
		final byte[] voice = VoicePlaybackTest.amr(50);
		String voicePath = upload(ann, "burn.amr", voice, 1);
		String videoPath = upload(ann, "burn.mp4", video(), 6);
		// The voice message says t 10, which the viewer's countdown starts from.
		final SingleMessageDetailAct chat = chat(me, ann,
				"{\"mt\":1,\"sn\":\"Ann\",\"st\":102,\"f\":\"burn.amr\",\"p\":\"" + voicePath + "\",\"t\":10}");
		// the recording was fetched from the server
		final File saved = new File(SdCardManager.getUserDirPath(SdCardManager.UserDir.SMS_VOICE) + "burn.amr");
		// The recording is fetched in the background, so the test polls until the file on disk has
		// exactly the uploaded length.
		AppHost.waitFor("the recording", () -> saved.isFile() && saved.length() == voice.length);
		final String press = chat.getString(R.string.traceless_presss_to_look);
		final String gone = chat.getString(R.string.traceless_have_destory);
		AppHost.waitFor("the traceless voice's bubble", () -> shows(chat, press));

		// The listener is called with each buffer the app writes to an AudioTrack; summing their
		// lengths measures how much was played.
		final AtomicLong played = new AtomicLong();
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
		// the user holds the bubble: the viewer opens, the recording plays and the seconds left count down from its 10
		View held = find(chat.getWindow().getDecorView(), press);
		// Climbs from the text to the view that takes the long press, which is the one that gets
		// the touch events.
		while (!held.isLongClickable()) {
			held = (View) held.getParent();
		}
		// the user presses once the chat has settled (the fetched recording reloads its list): a list reloaded
		// under the held finger turns its release into a cancel, on a device too
		View list = held;
		// Finds the message list holding the bubble so its adapter's changes can be watched.
		while (!(list instanceof ListView)) {
			list = (View) list.getParent();
		}
		// Starts at now, and every onChanged moves it forward, so it holds the time of the list's
		// last reload.
		final AtomicLong changed = new AtomicLong(System.currentTimeMillis());
		((ListView) list).getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changed.set(System.currentTimeMillis());
			}
		});
		// Waits until the list has gone 1500 ms without reloading; the press comes only after
		// this, because a reload under the held finger cancels the release.
		AppHost.waitFor("the chat settled", () -> System.currentTimeMillis() - changed.get() > 1500);
		long t = SystemClock.uptimeMillis();
		// Down with no up yet is a held finger; the viewer stays open only while it is held.
		held.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		final TracelessVoiceDetailAct listening = AppHost.follow(TracelessVoiceDetailAct.class, 5000);
		final TextView left = (TextView) listening.findViewById(ViewIds.voice_traceless_time);
		// All 16000 bytes must reach the AudioTrack while the finger is still down.
		AppHost.waitFor("the whole recording played, " + played.get() + " bytes", () -> played.get() == 50 * 320);
		// The seconds left fall below the 10 the message gave once the countdown has ticked.
		AppHost.waitFor("the countdown", () -> Integer.parseInt(left.getText().toString()) < 10);
		// letting go closes the viewer; when the time is up the sender learns it was heard and it is destroyed
		final PcpServer.Message sentVoice = PcpServer.get().messagesTo(me).get(0);
		t = SystemClock.uptimeMillis();
		held.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		AppHost.follow(SingleMessageDetailAct.class, 5000);
		// Right after the release the receipt has not been sent; it comes only when the time runs
		// out.
		assertTrue(sentVoice.state != 3);
		// State 3 is the value the server holds once the receipt arrives.
		AppHost.waitFor("the voice's read receipt", () -> sentVoice.state == 3);
		AppHost.waitFor("the destroyed voice bubble", () -> shows(chat, gone) && !shows(chat, press));
		// once destroyed it opens no more
		longPress(chat, gone);
		AppHost.run(500);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

		// The video message uses t 3, so its viewer closes soon after it starts playing.
		PcpServer.get().sendMessage(ann, me, "{\"mt\":6,\"sn\":\"Ann\",\"st\":102,\"f\":\"burn.mp4\",\"p\":\"" + videoPath + "\",\"t\":3}");
		// The video is stored under its file name in the SMS_VIDEO user directory, and must reach
		// the full 4096 bytes.
		final File clip = new File(SdCardManager.getUserDirFilePath(SdCardManager.UserDir.SMS_VIDEO, "burn.mp4"));
		AppHost.waitFor("the video", () -> clip.isFile() && clip.length() == video().length);
		AppHost.waitFor("the traceless video's bubble", () -> shows(chat, press));
		// Unlike the voice, the video viewer opens on a plain long press with no finger kept down.
		longPress(chat, press);
		final TracelessVideoDetailAct watching = AppHost.follow(TracelessVideoDetailAct.class, 5000);
		// the video plays with its seconds left shown
		AppHost.waitFor("the video playing", () -> watching.videoView.isPlaying());
		assertTrue(watching.timeText.isShown());
		// Index 1 because the voice is index 0 among the messages sent to the user.
		final PcpServer.Message sentVideo = PcpServer.get().messagesTo(me).get(1);
		AppHost.waitFor("the video's read receipt", () -> sentVideo.state == 3);
		// Allows up to 10000 ms for the countdown to end and the viewer to close by itself.
		AppHost.follow(SingleMessageDetailAct.class, 10000);
		AppHost.waitFor("the destroyed video bubble", () -> !shows(chat, press));
	}

	/** The last shown view of this id in the chat's list, at its newest messages. */
	private static View newest(SingleMessageDetailAct chat, int id) {
		// Scrolls to the last row and runs the app 50 ms so the newest rows are laid out before
		// the search.
		chat.messageList.setSelection(chat.messageList.getCount() - 1);
		AppHost.run(50);
		View found = null;
		// Visits every child and keeps the last match, so the lowest shown view of the id, the
		// newest message's, wins.
		for (int i = 0; i < chat.messageList.getChildCount(); i++) {
			View v = shown(chat.messageList.getChildAt(i), id);
			found = v != null ? v : found;
		}
		return found;
	}

	@Test
	public void receivedVideoAndImageWithVoiceOpenPlayAndClose() throws Exception {
		AppHost.startLoggedIn("13800000311", "secret1", "Me");
		final int me = PcpServer.get().loggedInUser();
		final int ann = user("13800000319", "Ann");
		final String videoPath = upload(ann, "clip.mp4", video(), 6);
		final SingleMessageDetailAct chat = chat(me, ann, "{\"mt\":6,\"sn\":\"Ann\",\"st\":101,\"f\":\"clip.mp4\",\"p\":\"" + videoPath + "\"}");
		// The bubble's saiv_image view appears once the video message is in the list.
		AppHost.waitFor("the video's bubble", () -> newest(chat, ViewIds.saiv_image) != null);
		clickable(newest(chat, ViewIds.saiv_image)).performClick();
		final VideoPreviewAct watching = AppHost.follow(VideoPreviewAct.class, 5000);
		// the video is fetched from the server and played, its length shown
		final File clip = new File(SdCardManager.getUserDirFilePath(SdCardManager.UserDir.SMS_VIDEO, "clip.mp4"));
		AppHost.waitFor("the video playing", () -> watching.videoView.isPlaying());
		// The file must have been fetched before playing, so it is already complete here.
		assertTrue(clip.isFile() && clip.length() == video().length);
		// The duration text must read 1 followed by a double quote mark.
		assertEquals("1\"", watching.durationText.getText().toString());
		// a tap on the video closes it
		watching.videoView.performClick();
		AppHost.follow(SingleMessageDetailAct.class, 5000);
		// The viewer stops the video when it closes.
		assertTrue(!watching.videoView.isPlaying());

		final byte[] voice = VoicePlaybackTest.amr(50);
		// The zip holds the picture as entry sunset_i and the voice as entry sunset_v, and is
		// uploaded under the name sunset with file type 7.
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream entries = new ZipOutputStream(zip);
		entries.putNextEntry(new ZipEntry("sunset_i"));
		entries.write(picture());
		entries.putNextEntry(new ZipEntry("sunset_v"));
		entries.write(voice);
		entries.close();
		String zipPath = upload(ann, "sunset", zip.toByteArray(), 7);
		// t 1 here is the voice length the viewer later shows as 1 followed by a double quote
		// mark.
		PcpServer.get().sendMessage(ann, me, "{\"mt\":7,\"sn\":\"Ann\",\"st\":101,\"f\":\"sunset\",\"p\":\"" + zipPath + "\",\"t\":1}");
		// The thumbnail the app makes is named after the message's f field with _s added, in the
		// SMS_VOICE_IMAGE directory.
		final File thumb = new File(SdCardManager.getUserDirPath(SdCardManager.UserDir.SMS_VOICE_IMAGE) + "sunset_s");
		AppHost.waitFor("the picture's thumbnail", () -> thumb.isFile() && thumb.length() > 0);
		// Counting rows first makes the next wait pass only once the new message has added a row,
		// not on the video bubble already shown.
		final int before = chat.messageList.getCount();
		AppHost.waitFor("the image-with-voice bubble", () -> chat.messageList.getCount() > before && newest(chat, ViewIds.saiv_image) != null);
		clickable(newest(chat, ViewIds.saiv_image)).performClick();
		final ImageVoiceDetailAct viewer = AppHost.follow(ImageVoiceDetailAct.class, 5000);
		final android.widget.ImageView image = (android.widget.ImageView) viewer.findViewById(ViewIds.image_voice_image);
		// the sender's picture, unpacked from the fetched file
		AppHost.waitFor("the picture", () -> image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
				&& magenta(((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap()));
		final TextView length = (TextView) viewer.findViewById(ViewIds.time_length);
		assertEquals("1\"", length.getText().toString());
		// its voice plays at a tap on the button
		final AtomicLong played = new AtomicLong();
		// A new listener is added for this voice, with its own counter starting at 0.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
		viewer.findViewById(ViewIds.play_or_stop_record).performClick();
		// The same 50 units give 50 * 320 = 16000 bytes again.
		AppHost.waitFor("the whole voice played, " + played.get() + " bytes", () -> played.get() == 50 * 320);
		// a tap on the picture closes it
		clickable(image).performClick();
		AppHost.follow(SingleMessageDetailAct.class, 5000);
	}

	private static boolean magenta(android.graphics.Bitmap bitmap) {
		// Samples the centre pixel; the loose bounds (red and blue above 200, green below 60)
		// allow for JPEG compression changing the colour slightly.
		int c = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		return android.graphics.Color.red(c) > 200 && android.graphics.Color.green(c) < 60 && android.graphics.Color.blue(c) > 200;
	}

	/** A JPEG picture of one colour. */
	private static byte[] picture() throws Exception {
		// A 320 by 240 RGB image filled with one colour, written as JPEG through ImageIO.
		java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(320, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D paint = picture.createGraphics();
		paint.setColor(java.awt.Color.MAGENTA);
		paint.fillRect(0, 0, 320, 240);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(picture, "jpg", jpeg);
		return jpeg.toByteArray();
	}
}
