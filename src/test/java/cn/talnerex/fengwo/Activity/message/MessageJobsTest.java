/*
 * Runs the chat and message tab jobs end to end, and holds the static helpers the other message
 * tests import. Tests log in as the user, create a second user on PcpServer who sends message
 * JSON, open the conversation list or a chat, and then act on views and poll through
 * AppHost.waitFor until the server state or the screen shows the result. Lookups go down view
 * trees depth first: find and inRow match text by prefix, shown matches ids, and bubble builds
 * list rows from the adapter so it finds messages outside the screen. Uploads and the encrypted
 * letter are built in the test the way the peer's app would make them.
 */
package cn.talnerex.fengwo.Activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.TabHostAct;
import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.host.PcpServer;
import cn.talnerex.fengwo.utils.Md5Utils;

/** The message jobs, from the start behind the app's own login; a second user is played on the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MessageJobsTest {

	/**
	 * Registers a user with password hash md5("pw" + phone) and sets its profile name; the
	 * returned id is what sendMessage and the other server calls take.
	 */
	static int user(String phone, String name) {
		int id = PcpServer.get().register(phone, Md5Utils.md5Text("pw" + phone));
		// The name is pasted into JSON unescaped, so it must hold no quotes.
		PcpServer.get().setProfile(id, "{\"name\":\"" + name + "\"}");
		return id;
	}

	/** Whether the chat shows the text once its list is at its newest messages, as after a new one. */
	static boolean shows(MessageDetailBaseAct chat, String text) {
		// Scrolls to the newest row and runs the app 50 ms so that row is laid out.
		chat.messageList.setSelection(chat.messageList.getCount() - 1);
		AppHost.run(50);
		// The visible texts must match exactly, while bubble matches by prefix and also finds rows
		// not on the screen.
		return AppHost.visibleTexts(chat).contains(text) || bubble(chat, text) != null;
	}

	/** Clicks the third tab and returns its conversation list. */
	private static ListView messageTab(final TabHostAct tab) throws Exception {
		// The tab's list is looked up only after the tab is shown, as it exists only then.
		tab.findViewById(ViewIds.message).performClick();
		AppHost.waitFor("the message tab", () -> tab.findViewById(ViewIds.list_view) != null);
		return (ListView) tab.findViewById(ViewIds.list_view);
	}

	private static String text(String content) {
		return "{\"mt\":0,\"sn\":\"x\",\"st\":101,\"c\":\"" + content + "\"}";
	}

	/**
	 * Returns "" when the user has received nothing, so the tests' contains checks fail and keep
	 * polling rather than throw.
	 */
	private static String lastTo(int userId) {
		List<PcpServer.Message> got = PcpServer.get().messagesTo(userId);
		return got.isEmpty() ? "" : got.get(got.size() - 1).content;
	}

	@Test
	public void conversationListShowsUnreadDeletesAndOpensChat() throws Exception {
		// Ann sends two messages and Bob one after a 1500 ms gap, so Bob's conversation is newer
		// and Ann shows 2 unread against Bob's 1.
		final TabHostAct tab = AppHost.startLoggedIn("13800000001", "secret1", "Me");
		int me = PcpServer.get().loggedInUser();
		int ann = user("13800000002", "Ann");
		int bob = user("13800000003", "Bob");
		PcpServer.get().sendMessage(ann, me, text("hello from ann"));
		PcpServer.get().sendMessage(ann, me, text("second from ann"));
		AppHost.run(1500);
		PcpServer.get().sendMessage(bob, me, text("hi from bob"));
		final ListView list = messageTab(tab);
		// Waits for Bob's name as well as the count, since the rows may fill in after the count
		// changes.
		AppHost.waitFor("two conversations", () -> list.getCount() == 2 && AppHost.visibleTexts(tab).contains("Bob"));
		List<String> texts = AppHost.visibleTexts(tab);
		// newest first, each with its unread count
		assertTrue(texts.toString(), texts.indexOf("Bob") < texts.indexOf("Ann"));
		// The list shows Ann's latest text and the unread counts 2 and 1.
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("second from ann", "2", "1")));

		// Calls the long-click listener directly for row 1, Ann's, since Bob's newer one is row 0.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The first entry of the dialog's list is the one that deletes the conversation.
		dialog.getListView().performItemClick(null, 0, 0);
		AppHost.waitFor("Ann's conversation deleted", () -> list.getCount() == 1 && !AppHost.visibleTexts(tab).contains("Ann"));

		// Only Bob's row is left, at position 0, and a click on it opens his chat.
		list.performItemClick(list.getChildAt(0), 0, 0);
		SingleMessageDetailAct chat = AppHost.follow(SingleMessageDetailAct.class, 5000);
		AppHost.waitFor("Bob's message in the chat", () -> shows(chat, "hi from bob"));
	}

	@Test
	public void chatSendsTextRefusesEmptyAndShowsArrivals() throws Exception {
		AppHost.startLoggedIn("13800000011", "secret1", "Me");
		final int me = PcpServer.get().loggedInUser();
		final int ann = user("13800000012", "Ann");
		PcpServer.get().sendMessage(ann, me, text("are you there"));
		AppHost.run(1500);
		SingleMessageDetailAct.startChat(AppHost.top(), ann);
		final SingleMessageDetailAct chat = AppHost.follow(SingleMessageDetailAct.class, 5000);
		AppHost.waitFor("the message in the chat", () -> shows(chat, "are you there"));
		final PcpServer.Message arrived = PcpServer.get().messagesTo(me).get(0);
		// Opening the chat marks Ann's message read, which the server shows as state 3.
		AppHost.waitFor("Ann to see it read", () -> arrived.state == 3);

		EditText edit = (EditText) chat.findViewById(ViewIds.edit_text);
		// Spaces only count as empty: after 1000 ms nothing has gone to Ann.
		edit.setText("   ");
		chat.findViewById(ViewIds.send).performClick();
		AppHost.run(1000);
		assertEquals(0, PcpServer.get().messagesTo(ann).size());
		// an empty send turns the box to voice; the same button turns it back to text
		assertEquals(android.view.View.VISIBLE, chat.findViewById(ViewIds.press_record).getVisibility());
		// The same send button turns the box back to text before the real message is typed.
		chat.findViewById(ViewIds.send).performClick();
		edit.setText("yes I am");
		chat.findViewById(ViewIds.send).performClick();
		// The test builds the wait's label once, with the count of messages Ann has at that
		// moment.
		AppHost.waitFor("the text at Ann " + PcpServer.get().messagesTo(ann).size(), () -> lastTo(ann).contains("\"c\":\"yes I am\""));
		AppHost.waitFor("my bubble", () -> shows(chat, "yes I am"));

		PcpServer.get().sendMessage(ann, me, text("good to hear"));
		AppHost.waitFor("Ann's new message in the open chat", () -> shows(chat, "good to hear"));
	}

	/** Long-presses the message bubble whose text starts with this text, as a finger on it does. */
	static void longPress(android.app.Activity screen, String text) {
		// Looks in the whole window for the first shown text view starting with the text, and
		// fails with the visible texts listed if there is none.
		android.view.View v = find(screen.getWindow().getDecorView(), text);
		if (v == null) {
			throw new AssertionError("no " + text + " in " + AppHost.visibleTexts(screen));
		}
		// Climbs to the nearest long-clickable ancestor, which holds the bubble's long-press
		// handler.
		while (!v.isLongClickable()) {
			v = (android.view.View) v.getParent();
		}
		v.performLongClick();
	}

	/** The text's view in the bubble that the chat's list makes for its message, newest first. */
	static android.view.View bubble(MessageDetailBaseAct chat, String text) {
		// Asks the adapter for every row from the last to the first, so the newest message with
		// the text is the one found.
		android.widget.ListAdapter rows = chat.messageList.getAdapter();
		for (int i = rows.getCount() - 1; i >= 0; i--) {
			// A null convertView makes the adapter build a new row, off the screen, for this
			// position.
			android.view.View row = rows.getView(i, null, chat.messageList);
			// Measures the row unconstrained before the search; it is never attached to a window,
			// which is why inRow checks visibility rather than isShown.
			row.measure(0, 0);
			android.view.View found = inRow(row, row, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static android.view.View inRow(android.view.View row, android.view.View view, String text) {
		// Any view not VISIBLE, invisible or gone, hides its whole subtree from the search.
		if (view.getVisibility() != android.view.View.VISIBLE) {
			return null;
		}
		// A prefix match, so a long text is found by its head.
		if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().startsWith(text)) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				android.view.View found = inRow(row, group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static android.view.View shown(android.view.View view, int id) {
		// isShown needs the view and all its ancestors visible, so views in hidden panels or pages
		// are skipped.
		if (view.getId() == id && view.isShown()) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				android.view.View found = shown(group.getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Depth first over the tree, returning the first shown text view that starts with the text, in
	 * child order.
	 */
	static android.view.View find(android.view.View view, String text) {
		if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().startsWith(text)
				&& view.isShown()) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				android.view.View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Logs in, lets a second user send these messages and opens the chat with that user. */
	private static SingleMessageDetailAct chatWith(String phone, String... messages) throws Exception {
		// Each test passes its own phone number, so every login is a separate user on the server.
		AppHost.startLoggedIn(phone, "secret1", "Me");
		int me = PcpServer.get().loggedInUser();
		// The peer's number is the user's with its last digit made 9, so every test gets its own
		// peer too.
		int ann = user(phone.substring(0, 10) + "9", "Ann");
		for (String m : messages) {
			PcpServer.get().sendMessage(ann, me, m);
		}
		AppHost.run(1500);
		SingleMessageDetailAct.startChat(AppHost.top(), ann);
		final SingleMessageDetailAct chat = AppHost.follow(SingleMessageDetailAct.class, 5000);
		// the user's side menu is put in place a moment after the chat opens
		AppHost.waitFor("the side menu", () -> chat.userDetailMenu != null);
		return chat;
	}

	/**
	 * Builds a letter message as the peer's app would: the key is SHA-256 over the UTF-8 bytes of
	 * the password's md5 text, used with AES in CBC mode with PKCS5 padding and a 16-byte zero IV.
	 */
	private static String letter(String plain, String password) throws Exception {
		byte[] key = java.security.MessageDigest.getInstance("SHA-256").digest(Md5Utils.md5Text(password).getBytes("UTF-8"));
		javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"),
				new javax.crypto.spec.IvParameterSpec(new byte[16]));
		// The content c is the Base64 of the cipher text.
		String sealed = cn.talnerex.fengwo.utils.Base64Codec.encode(cipher.doFinal(plain.getBytes("UTF-8")));
		// The cc field is the md5 text of the plain text's Base64, so the app can check a
		// decryption against it.
		String check = Md5Utils.md5Text(cn.talnerex.fengwo.utils.Base64Codec.encodeString(plain, "UTF-8"));
		return "{\"mt\":0,\"sn\":\"Ann\",\"st\":1000,\"c\":\"" + sealed + "\",\"cc\":\"" + check + "\"}";
	}

	/** Opens the letter's password page from its bubble, types the digits one by one, returns the viewer. */
	private static EcryptedLetterExamine openLetter(SingleMessageDetailAct chat, String tip, String password) throws Exception {
		// The long press on the tip opens the password page.
		longPress(chat, tip);
		EcryptedLetterPassword page = AppHost.follow(EcryptedLetterPassword.class, 5000);
		EditText input = (EditText) page.findViewById(ViewIds.dt_password);
		// Appends one character at a time, as typing does; no confirm button is pressed, so the
		// page itself must open the viewer once the digits are in.
		for (char c : password.toCharArray()) {
			input.append(String.valueOf(c));
		}
		return AppHost.follow(EcryptedLetterExamine.class, 5000);
	}

	@Test
	public void encryptedLetterOpensOnlyWithItsPassword() throws Exception {
		// The letter is sealed with the password 135790 and holds "meet at noon".
		final SingleMessageDetailAct chat = chatWith("13800000021", letter("meet at noon", "135790"));
		final String tip = chat.getString(cn.talnerex.fengwo.Activity.R.string.secret_msg_click_to_look_tip);
		AppHost.waitFor("the letter's bubble", () -> shows(chat, tip));

		// A wrong password still opens the viewer, which shows the refusal text and not the
		// letter.
		final EcryptedLetterExamine wrong = openLetter(chat, tip, "111111");
		final String refused = wrong.getString(cn.talnerex.fengwo.Activity.R.string.mi_ma_cuo_wu_jie_mi_shi_bai);
		AppHost.waitFor("the refusal", () -> AppHost.visibleTexts(wrong).contains(refused));
		assertTrue(!AppHost.visibleTexts(wrong).contains("meet at noon"));
		// Closes the refusal so the chat is on top again for the second try.
		wrong.finish();

		AppHost.follow(SingleMessageDetailAct.class, 5000);
		// The same bubble opened with the right password shows the plain text.
		final EcryptedLetterExamine right = openLetter(chat, tip, "135790");
		AppHost.waitFor("the letter's text", () -> AppHost.visibleTexts(right).contains("meet at noon"));
	}

	@Test
	public void tracelessTextShowsItsCountdownAndIsReadOnce() throws Exception {
		final SingleMessageDetailAct chat = chatWith("13800000031", "{\"mt\":0,\"sn\":\"Ann\",\"st\":102,\"c\":\"burn me\",\"t\":3}");
		final String press = chat.getString(cn.talnerex.fengwo.Activity.R.string.traceless_presss_to_look);
		AppHost.waitFor("the traceless bubble", () -> shows(chat, press));
		// The bubble shows only the press tip, never the hidden text.
		assertTrue(!AppHost.visibleTexts(chat).contains("burn me"));
		longPress(chat, press);
		final TracelessTextDetaiAct viewer = AppHost.follow(TracelessTextDetaiAct.class, 5000);
		assertTrue(AppHost.visibleTexts(viewer).toString(), AppHost.visibleTexts(viewer).contains("burn me"));
		// The traceless message is the only one sent to the user here, so index 0 is it.
		final PcpServer.Message sent = PcpServer.get().messagesTo(PcpServer.get().loggedInUser()).get(0);
		// the sender sees it read when the countdown ends, and the viewer closes
		AppHost.waitFor("the read receipt", () -> sent.state == 3);
		final String gone = chat.getString(cn.talnerex.fengwo.Activity.R.string.traceless_have_destory);
		// The viewer closes by itself when the countdown ends; 10000 ms leaves room for it.
		AppHost.follow(SingleMessageDetailAct.class, 10000);
		AppHost.waitFor("the destroyed bubble", () -> shows(chat, gone));
	}

	@Test
	public void chatHeaderAcceptsAFriendRequestAndForgetsTheChat() throws Exception {
		AppHost.startLoggedIn("13800000041", "secret1", "Me");
		final int me = PcpServer.get().loggedInUser();
		final int ann = user("13800000049", "Ann");
		PcpServer.get().sendMessage(ann, me, text("add me please"));
		// The friend request follows the text, so the chat opens with the request bar.
		PcpServer.get().addFriend(ann, me, "hi from ann");
		AppHost.run(1500);
		SingleMessageDetailAct.startChat(AppHost.top(), ann);
		final SingleMessageDetailAct chat = AppHost.follow(SingleMessageDetailAct.class, 5000);
		final String asks = chat.getString(cn.talnerex.fengwo.Activity.R.string.qing_qiu_tian_jia_nwtdhy);
		AppHost.waitFor("the request bar", () -> shows(chat, asks));
		// btn_add on the request bar accepts, which makes Ann and the user friends on the server.
		chat.findViewById(ViewIds.btn_add).performClick();
		AppHost.waitFor("friends on the server", () -> PcpServer.get().isFriend(me, ann));

		final String forget = chat.getString(cn.talnerex.fengwo.Activity.R.string.yi_wang);
		AppHost.waitFor("the forget button", () -> shows(chat, forget));
		// Forgetting asks first; the positive button confirms, and the app goes back to the tab
		// host.
		chat.findViewById(ViewIds.forget_btn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TabHostAct tab = AppHost.follow(TabHostAct.class, 5000);
		final ListView list = messageTab(tab);
		// 1500 ms lets the list reload before it is checked for no rows.
		AppHost.run(1500);
		AppHost.waitFor("the chat gone from the list", () -> list.getCount() == 0);
	}

	@Test
	public void assistantChatSendsFeedbackAndShowsTheAcknowledgement() throws Exception {
		AppHost.startLoggedIn("13800000051", "secret1", "Me");
		// The assistant chat is opened directly from the top activity, with no peer.
		AssistantMessageDetailAct.startAssistantDetail(AppHost.top());
		final AssistantMessageDetailAct chat = AppHost.follow(AssistantMessageDetailAct.class, 5000);
		((EditText) chat.findViewById(ViewIds.edit_text)).setText("the app is slow");
		chat.findViewById(ViewIds.send).performClick();
		// The text is sent as feedback to ApiServer, not as a message on PcpServer.
		AppHost.waitFor("the feedback at the server", () -> cn.talnerex.fengwo.host.ApiServer.get().feedback().toString()
				.contains("the app is slow"));
		final String ack = chat.getString(cn.talnerex.fengwo.Activity.R.string.ni_fan_kui_yi_jin_sd);
		// Both the user's question and the reply text must be shown in the chat.
		AppHost.waitFor("the question and the acknowledgement", () -> shows(chat, "the app is slow")
				&& shows(chat, ack));
	}

	@Test
	public void textOverTheLimitGoesAsAFile() throws Exception {
		final SingleMessageDetailAct chat = chatWith("13800000061", text("write a lot"));
		final int ann = PcpServer.get().messagesTo(PcpServer.get().loggedInUser()).get(0).senderId;
		StringBuilder longText = new StringBuilder();
		// Appends the 11-character piece until the text passes 140: 12 pieces make 132, 13 make
		// 143, so 13 are used.
		while (longText.length() <= 140) {
			longText.append("long story ");
		}
		((EditText) chat.findViewById(ViewIds.edit_text)).setText(longText);
		chat.findViewById(ViewIds.send).performClick();
		// uploaded first, then sent with the server's path
		AppHost.waitFor("the long text at Ann", () -> lastTo(ann).contains("\"mt\":8") && lastTo(ann).contains("\"p\":\"" + PcpServer.get().loggedInUser()));
		final String full = longText.toString().trim();
		// After trim the text is 142 characters; the bubble shows its first 140, which the search
		// matches by prefix.
		final String head = full.substring(0, 140);
		AppHost.waitFor("the long text's bubble", () -> bubble(chat, head) != null);
		android.view.View v = bubble(chat, head);
		// Climbs to the bubble's clickable view, which opens the page with the whole text.
		while (!v.hasOnClickListeners()) {
			v = (android.view.View) v.getParent();
		}
		v.performClick();
		final cn.talnerex.fengwo.Activity.other.SmsOverLengthTextDetailAct detail = AppHost.follow(
				cn.talnerex.fengwo.Activity.other.SmsOverLengthTextDetailAct.class, 5000);
		AppHost.waitFor("the whole text", () -> AppHost.visibleTexts(detail).stream().anyMatch(t -> t.trim().equals(full)));
	}

	@Test
	public void holdToRecordSendsAVoiceMessage() throws Exception {
		final SingleMessageDetailAct chat = chatWith("13800000071", text("say something"));
		final int ann = PcpServer.get().messagesTo(PcpServer.get().loggedInUser()).get(0).senderId;
		// On an empty box the send button switches to voice, which shows the record button.
		chat.findViewById(ViewIds.send).performClick();
		android.view.View record = chat.findViewById(ViewIds.press_record);
		assertEquals(android.view.View.VISIBLE, record.getVisibility());
		long t = android.os.SystemClock.uptimeMillis();
		record.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Holds the record button for 2500 ms between down and up.
		AppHost.run(2500);
		t = android.os.SystemClock.uptimeMillis();
		record.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
		AppHost.waitFor("the voice at Ann", () -> lastTo(ann).contains("\"mt\":1"));
		org.json.JSONObject voice = new org.json.JSONObject(lastTo(ann));
		// The voice's t, its length in seconds, may land anywhere from 2 to 4, allowing for
		// rounding and timing around the 2500 ms hold.
		assertTrue(voice.toString(), voice.getInt("t") >= 2 && voice.getInt("t") <= 4 && voice.getString("p").length() > 0);
	}

	@Test
	public void tracelessPageSendsAMessageThatShowsItsReadReceipt() throws Exception {
		final SingleMessageDetailAct chat = chatWith("13800000081", text("secret?"));
		final int me = PcpServer.get().loggedInUser();
		final int ann = PcpServer.get().messagesTo(me).get(0).senderId;
		// the user swipes the input box to its traceless page
		((android.support.v4.view.ViewPager) chat.findViewById(ViewIds.message_input_box_view_pager)).setCurrentItem(1);
		AppHost.run(500);
		// The traceless page sets the type to 102, which the sent message carries as st.
		assertEquals(102, chat.inputBox.getSmsType());
		chat.inputBox.getViewHolder().editText.setText("gone soon");
		chat.inputBox.getViewHolder().sendButton.performClick();
		AppHost.waitFor("the traceless text at Ann", () -> lastTo(ann).contains("\"st\":102") && lastTo(ann).contains("gone soon"));
		org.json.JSONObject sent = new org.json.JSONObject(lastTo(ann));
		// A traceless text sent from this page carries t 20.
		assertEquals(20, sent.getInt("t"));
		final String unread = chat.getString(cn.talnerex.fengwo.Activity.R.string.traceless_send_tip);
		final String read = chat.getString(cn.talnerex.fengwo.Activity.R.string.traceless_have_destory);
		AppHost.waitFor("the sent traceless bubble", () -> shows(chat, unread));
		List<PcpServer.Message> got = PcpServer.get().messagesTo(ann);
		// Ann reads her newest message on the server, which sends the receipt back to the chat.
		PcpServer.get().readMessage(ann, got.get(got.size() - 1).smsId);
		// The receipt turns the bubble's tip from the sent one to the destroyed one.
		AppHost.waitFor("the read receipt", () -> shows(chat, read));
	}

	@Test
	public void albumPictureIsUploadedSentAndPreviewed() throws Exception {
		AppHost.initGraphics();
		// Installs the media provider before login so the album can list its pictures.
		cn.talnerex.fengwo.host.MediaStoreProvider.install();
		final SingleMessageDetailAct chat = chatWith("13800000091", text("show me"));
		final int ann = PcpServer.get().messagesTo(PcpServer.get().loggedInUser()).get(0).senderId;
		// One 800 by 600 blue picture in the Camera bucket.
		cn.talnerex.fengwo.host.MediaStoreProvider.addImage("Camera", "sea.jpg", 800, 600, android.graphics.Color.BLUE, 1000);
		chat.findViewById(ViewIds.extra).performClick();
		AppHost.run(300);
		// The album entry is found by its shown Chinese label.
		android.view.View album = find(chat.getWindow().getDecorView(), "相册");
		while (!album.hasOnClickListeners()) {
			album = (android.view.View) album.getParent();
		}
		album.performClick();
		final cn.talnerex.fengwo.Activity.media.album.AlbumActivity albums = AppHost.follow(
				cn.talnerex.fengwo.Activity.media.album.AlbumActivity.class, 5000);
		final ListView buckets = (ListView) albums.findViewById(ViewIds.listView1);
		// Waits until the adapter has 2 buckets and both rows are laid out.
		AppHost.waitFor("the buckets", () -> buckets.getAdapter().getCount() == 2 && buckets.getChildCount() == 2);
		// The second row is the one the test expects to hold the single picture.
		buckets.performItemClick(buckets.getChildAt(1), 1, 1);
		AppHost.waitFor("the bucket's pictures", () -> albums.findViewById(ViewIds.gridView1) != null
				&& ((android.widget.GridView) albums.findViewById(ViewIds.gridView1)).getChildCount() == 1);
		android.widget.GridView grid = (android.widget.GridView) albums.findViewById(ViewIds.gridView1);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// the picture opens in the viewer: tick it, then done
		AppHost.run(300);
		((android.widget.CheckBox) albums.findViewById(ViewIds.image_check_box)).setChecked(true);
		// check_ok ends the album, and the app uploads the picture and sends it, back in the chat.
		albums.findViewById(ViewIds.check_ok).performClick();
		AppHost.follow(SingleMessageDetailAct.class, 10000);
		// The sent message must be a picture with mt 2 and carry a server path in p.
		AppHost.waitFor("the picture at Ann", () -> lastTo(ann).contains("\"mt\":2") && lastTo(ann).contains("\"p\":"));
		// its bubble opens the picture previewer
		AppHost.waitFor("the picture's bubble", () -> {
			// Scrolls to the newest message on every poll, so the new picture's bubble is laid out
			// when it arrives.
			chat.messageList.setSelection(chat.messageList.getCount() - 1);
			return shown(chat.messageList, ViewIds.sms_image) != null;
		});
		android.view.View image = shown(chat.messageList, ViewIds.sms_image);
		while (!image.hasOnClickListeners()) {
			image = (android.view.View) image.getParent();
		}
		image.performClick();
		AppHost.follow(cn.talnerex.fengwo.Activity.media.PicturePreviewerAct.class, 5000);
	}

	/** The peer uploads a picture to the HTTP stand-in with its own key, as its app does; returns the file's server path. */
	static String upload(int peer, String name) throws Exception {
		// A 320 by 240 orange JPEG, uploaded as file type 2, the picture type.
		java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(320, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D paint = picture.createGraphics();
		paint.setColor(java.awt.Color.ORANGE);
		paint.fillRect(0, 0, 320, 240);
		java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(picture, "jpg", jpeg);
		// The peer's own auth key goes with the request, so the server stores the file for that
		// peer.
		java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL("http://sms.api.example/index.php?user_id=" + peer
				+ "&login_auth_key=" + PcpServer.get().authKey(peer) + "&file_name=" + name + "&file_type=2").openConnection();
		post.setDoOutput(true);
		post.getOutputStream().write(jpeg.toByteArray());
		String reply = new String(readAll(post.getInputStream()), "UTF-8");
		return new org.json.JSONObject(reply).getString("path");
	}

	/**
	 * Reads the stream to its end into a byte array and closes it.
	 */
	static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// The loop stops when read returns -1 at the end of the stream.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	@Test
	public void receivedPictureShowsItsBubbleAndOpensTheViewer() throws Exception {
		AppHost.initGraphics();
		AppHost.startLoggedIn("13800000121", "secret1", "Me");
		int me = PcpServer.get().loggedInUser();
		int ann = user("13800000129", "Ann");
		String path = upload(ann, "beach.jpg");
		PcpServer.get().sendMessage(ann, me, "{\"mt\":2,\"sn\":\"Ann\",\"st\":101,\"f\":\"beach.jpg\",\"p\":\"" + path + "\"}");
		AppHost.run(1500);
		SingleMessageDetailAct.startChat(AppHost.top(), ann);
		final SingleMessageDetailAct chat = AppHost.follow(SingleMessageDetailAct.class, 5000);
		AppHost.waitFor("the picture's bubble", () -> {
			chat.messageList.setSelection(chat.messageList.getCount() - 1);
			return shown(chat.messageList, ViewIds.sms_image) != null;
		});
		// its thumbnail came from the server
		final java.io.File thumb = new java.io.File(cn.talnerex.fengwo.service.SdCardManager.getUserDirPath(
				cn.talnerex.fengwo.service.SdCardManager.UserDir.SMS_IMAGE) + "beach.jpg_s");
		// The thumbnail is stored in the SMS_IMAGE directory under the file name with _s added,
		// and must not be empty.
		AppHost.waitFor("the thumbnail", () -> thumb.isFile() && thumb.length() > 0);
		android.view.View image = shown(chat.messageList, ViewIds.sms_image);
		while (!image.hasOnClickListeners()) {
			image = (android.view.View) image.getParent();
		}
		image.performClick();
		AppHost.follow(cn.talnerex.fengwo.Activity.media.PicturePreviewerAct.class, 5000);
	}

	@Test
	public void receivedGifShowsItsThumbnailAndPlaysInItsViewer() throws Exception {
		AppHost.initGraphics();
		// A moving picture message with no upload; kid and gifid name it on the market server.
		final SingleMessageDetailAct chat = chatWith("13800000131", "{\"mt\":11,\"sn\":\"Ann\",\"st\":101,\"kid\":7,\"gifid\":3}");
		AppHost.waitFor("the gif's bubble", () -> {
			chat.messageList.setSelection(chat.messageList.getCount() - 1);
			return shown(chat.messageList, ViewIds.saiv_image) != null;
		});
		android.view.View thumb = shown(chat.messageList, ViewIds.saiv_image);
		while (!thumb.hasOnClickListeners()) {
			thumb = (android.view.View) thumb.getParent();
		}
		thumb.performClick();
		final GifPreviewAct viewer = AppHost.follow(GifPreviewAct.class, 5000);
		// the moving picture is fetched from the market server and played
		AppHost.waitFor("the gif playing", () -> viewer.gifView.getDrawable() instanceof pl.droidsonroids.gif.GifDrawable);
	}

	@Test
	public void reportFromTheChatHeaderReachesTheServerAndClosesTheChat() throws Exception {
		final SingleMessageDetailAct chat = chatWith("13800000101", text("buy my stuff"));
		final String report = chat.getString(cn.talnerex.fengwo.Activity.R.string.ju_bao);
		AppHost.waitFor("the report button", () -> shows(chat, report));
		// The report button in the chat header opens the report form.
		chat.findViewById(ViewIds.report_btn).performClick();
		cn.talnerex.fengwo.Activity.other.ReportAct form = AppHost.follow(cn.talnerex.fengwo.Activity.other.ReportAct.class, 5000);
		// Picks the others option, then submits the form.
		form.findViewById(ViewIds.report_others_container).performClick();
		form.findViewById(ViewIds.btn_submit).performClick();
		final int ann = PcpServer.get().messagesTo(PcpServer.get().loggedInUser()).get(0).senderId;
		AppHost.waitFor("the report of Ann at the server", () -> cn.talnerex.fengwo.host.ApiServer.get().reports().toString()
				.contains("\"author_id\":\"" + ann + "\",\"report_type\":\"5\""));
		AppHost.follow(TabHostAct.class, 10000);
	}

	@Test
	public void faceFromThePanelIsTypedAndSent() throws Exception {
		final SingleMessageDetailAct chat = chatWith("13800000111", text("smile"));
		final int ann = PcpServer.get().messagesTo(PcpServer.get().loggedInUser()).get(0).senderId;
		// The face button opens the face panel in the input box.
		chat.inputBox.getViewHolder().faceButton.performClick();
		AppHost.waitFor("the face panel", () -> shown(chat.inputBox, ViewIds.face_view_pager) != null);
		// the strip below the faces picks a set: the one of the built-in faces
		android.view.ViewGroup strip = (android.view.ViewGroup) shown(chat.inputBox, ViewIds.face_type_container);
		android.view.View face = null;
		// Tries each set in the strip, waiting 300 ms after each click, until the pager shows a
		// face that can be tapped.
		for (int i = 0; face == null && i < strip.getChildCount(); i++) {
			strip.getChildAt(i).performClick();
			AppHost.run(300);
			face = firstClickable(shown(chat.inputBox, ViewIds.face_view_pager));
		}
		// Tapping a face types its text into the edit box, which must then be non-empty.
		face.performClick();
		final String typed = chat.inputBox.getViewHolder().editText.getText().toString();
		assertTrue(typed, typed.length() > 0);
		chat.inputBox.getViewHolder().sendButton.performClick();
		// The server must get exactly the typed text as c, quoted the way JSON writes it.
		AppHost.waitFor("the face at Ann", () -> lastTo(ann).contains("\"c\":" + org.json.JSONObject.quote(typed)));
	}

	/**
	 * Depth first, returns the first shown ImageView that has a click listener, or null when none
	 * is found.
	 */
	private static android.view.View firstClickable(android.view.View view) {
		if (view instanceof android.widget.ImageView && view.hasOnClickListeners() && view.isShown()) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				android.view.View found = firstClickable(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
