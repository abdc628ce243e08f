/*
 * Checks that a voice message from another registered user reaches the logged-in app, is saved to
 * the voice directory, plays to its end when its chat bubble is tapped, and leads to a read
 * receipt. amr builds a recording of known size. upload posts it over HTTP under the peer's own
 * key and returns the server path. shown searches the view tree for a visible view. The steps must
 * run in this order: the message sent through PcpServer carries the path that upload returned, and
 * the chat is opened only after the file has arrived.
 */
package cn.talnerex.fengwo.Activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.host.PcpServer;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.utils.Md5Utils;

/** A voice message from a second user is downloaded and played back through the codec stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class VoicePlaybackTest {

	/** An AMR-NB file of the given 20 ms frames of mode MR122 (a header byte and 31 bytes each). */
	static byte[] amr(int frames) {
		// The size is 6 header bytes plus 32 bytes per frame, so amr(100) is 3206 bytes; the test
		// later waits for the saved file to reach exactly this length.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write("#!AMR\n".getBytes(), 0, 6);
		for (int i = 0; i < frames; i++) {
			out.write(0x3c);
			for (int b = 0; b < 31; b++) {
				// Each payload byte depends on frame index i and position b, masked to 0..127; for
				// example, frame 2, byte 3 gives (24 + 2) & 0x7f = 26.
				out.write((b * 8 + i) & 0x7f);
			}
		}
		return out.toByteArray();
	}

	/** The peer uploads the file to the HTTP stand-in with its own key, as its app does; returns the server path. */
	private static String upload(int peer, String name, byte[] file) throws Exception {
		// The query string carries the peer id, that peer's key from the server, the file name and
		// file_type 1; the body is the raw file.
		HttpURLConnection post = (HttpURLConnection) new URL("http://sms.api.example/index.php?user_id=" + peer
				+ "&login_auth_key=" + PcpServer.get().authKey(peer) + "&file_name=" + name + "&file_type=1").openConnection();
		// HttpURLConnection only allows getOutputStream once output is enabled, so this must come
		// first.
		post.setDoOutput(true);
		post.getOutputStream().write(file);
		// Reading the response finishes the request; its body is JSON, and its "path" field is
		// what the method returns.
		InputStream in = post.getInputStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reading stops when read returns -1 at end of stream, and also on a zero-length read.
		for (int n; (n = in.read(buf)) > 0;) {
			reply.write(buf, 0, n);
		}
		in.close();
		return new org.json.JSONObject(reply.toString("UTF-8")).getString("path");
	}

	private static View shown(View view, int id) {
		// Depth-first, the first match in child order wins; isShown also needs every ancestor to
		// be visible, so hidden rows are passed over. Returns null when no view matches.
		if (view.getId() == id && view.isShown()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = shown(group.getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void receivedVoiceIsDownloadedAndPlayedToTheEnd() throws Exception {
		AppHost.startLoggedIn("13800000201", "secret1", "Me");
		final int me = PcpServer.get().loggedInUser();
		final int ann = PcpServer.get().register("13800000209", Md5Utils.md5Text("pw13800000209"));
		PcpServer.get().setProfile(ann, "{\"name\":\"Ann\"}");
		final byte[] file = amr(100);
		String path = upload(ann, "hello.amr", file);
		// The "p" field holds the path returned by upload and "f" the file name that the saved
		// file is looked up by; the last assertion looks for the 2" label, which sits with "t":2
		// here.
		PcpServer.get().sendMessage(ann, me, "{\"mt\":1,\"sn\":\"Ann\",\"st\":101,\"f\":\"hello.amr\",\"p\":\"" + path + "\",\"t\":2}");
		// the app fetches the recording from the server
		final File saved = new File(SdCardManager.getUserDirPath(SdCardManager.UserDir.SMS_VOICE) + "hello.amr");
		// Waiting for the full length, not just for the file to exist, keeps a partly written file
		// from passing.
		AppHost.waitFor("the recording", () -> saved.isFile() && saved.length() == file.length);

		SingleMessageDetailAct.startChat(AppHost.top(), ann);
		final SingleMessageDetailAct chat = AppHost.follow(SingleMessageDetailAct.class, 5000);
		AppHost.waitFor("the voice bubble", () -> {
			// Each poll scrolls to the last row so the newest message is laid out; its time label
			// exists only once that row is bound.
			chat.messageList.setSelection(chat.messageList.getCount() - 1);
			return shown(chat.messageList, ViewIds.tv_time) != null;
		});
		final AtomicLong played = new AtomicLong();
		// The listener is added before the click, so every buffer written to an AudioTrack during
		// playback is added to played.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
		View time = shown(chat.messageList, ViewIds.tv_time);
		View bubble = time;
		// The nearest ancestor of the time label that has a click listener is taken to be the
		// bubble.
		while (!bubble.hasOnClickListeners()) {
			bubble = (View) bubble.getParent();
		}
		// The progress bar is found among the time label's siblings and held, so it can be checked
		// after playback.
		final View progress = ((View) time.getParent()).findViewById(ViewIds.progress_bar);
		bubble.performClick();
		// each 20 ms frame is decoded to 320 bytes of 8 kHz PCM and written to the audio track
		AppHost.waitFor("the whole recording played, " + played.get() + " bytes", () -> played.get() == 100 * 320);
		// The bubble's progress bar no longer being visible shows that playback has wound down.
		AppHost.waitFor("the bubble back at rest", () -> progress.getVisibility() != View.VISIBLE);
		assertEquals(100 * 320, played.get());
		// the sender learns that its voice was heard
		final PcpServer.Message sent = PcpServer.get().messagesTo(me).get(0);
		AppHost.waitFor("the read receipt", () -> sent.state == 3);
		assertTrue(AppHost.visibleTexts(chat).contains("2\""));
	}
}
