package cn.talnerex.fengwo.Activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.host.PcpServer;
import cn.talnerex.fengwo.utils.Md5Utils;

/** Chat extras and the traceless picture viewer of issue 18, from the start behind the app's own login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MessageExtrasTest {

	private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("waited for " + what + "; server " + PcpServer.get().loggedInUser() + " on top " + AppHost.top() + " "
						+ AppHost.visibleTexts(AppHost.top()) + " dialog " + AppHost.dialogTexts());
			}
			AppHost.run(100);
		}
	}

	private static int user(String phone, String name) {
		int id = PcpServer.get().register(phone, Md5Utils.md5Text("pw" + phone));
		PcpServer.get().setProfile(id, "{\"name\":\"" + name + "\"}");
		return id;
	}

	/** Whether the chat shows the text once its list is at its newest messages, as after a new one. */
	private static boolean shows(MessageDetailBaseAct chat, String text) {
		chat.messageList.setSelection(chat.messageList.getCount() - 1);
		AppHost.run(50);
		return AppHost.visibleTexts(chat).contains(text) || bubble(chat, text) != null;
	}


	private static void longPress(android.app.Activity screen, String text) {
		android.view.View v = find(screen.getWindow().getDecorView(), text);
		if (v == null) {
			throw new AssertionError("no " + text + " in " + AppHost.visibleTexts(screen));
		}
		while (!v.isLongClickable()) {
			v = (android.view.View) v.getParent();
		}
		v.performLongClick();
	}

	/** The text's view in the bubble that the chat's list makes for its message, newest first. */
	private static android.view.View bubble(MessageDetailBaseAct chat, String text) {
		android.widget.ListAdapter rows = chat.messageList.getAdapter();
		for (int i = rows.getCount() - 1; i >= 0; i--) {
			android.view.View row = rows.getView(i, null, chat.messageList);
			row.measure(0, 0);
			android.view.View found = inRow(row, row, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static android.view.View inRow(android.view.View row, android.view.View view, String text) {
		if (view.getVisibility() != android.view.View.VISIBLE) {
			return null;
		}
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

	private static android.view.View shown(android.view.View view, int id) {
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

	private static android.view.View find(android.view.View view, String text) {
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


	/** The peer uploads a picture to the HTTP stand-in with its own key, as its app does; returns the file's server path. */
	private static String upload(int peer, String name) throws Exception {
		java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(320, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D paint = picture.createGraphics();
		paint.setColor(java.awt.Color.ORANGE);
		paint.fillRect(0, 0, 320, 240);
		java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(picture, "jpg", jpeg);
		java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL("http://sms.api.example/index.php?user_id=" + peer
				+ "&login_auth_key=" + PcpServer.get().authKey(peer) + "&file_name=" + name + "&file_type=2").openConnection();
		post.setDoOutput(true);
		post.getOutputStream().write(jpeg.toByteArray());
		String reply = new String(readAll(post.getInputStream()), "UTF-8");
		return new org.json.JSONObject(reply).getString("path");
	}

	private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}


	@Test
	public void chatHeaderRefusesAFriendRequestForGood() throws Exception {
		AppHost.startLoggedIn("13800000241", "secret1", "Me");
		final int me = PcpServer.get().loggedInUser();
		final int ann = user("13800000249", "Ann");
		PcpServer.get().sendMessage(ann, me, "{\"mt\":0,\"sn\":\"x\",\"st\":101,\"c\":\"add me please\"}");
		PcpServer.get().addFriend(ann, me, "hi from ann");
		AppHost.run(1500);
		SingleMessageDetailAct.startChat(AppHost.top(), ann);
		final SingleMessageDetailAct chat = AppHost.follow(SingleMessageDetailAct.class, 5000);
		final String asks = chat.getString(cn.talnerex.fengwo.Activity.R.string.qing_qiu_tian_jia_nwtdhy);
		waitFor("the request bar", () -> shows(chat, asks));
		chat.findViewById(ViewIds.btn_cancel).performClick();
		// the bar goes and the chat's config of the user is marked as refusing, which hides the bar from then on
		waitFor("the refusal marked and the bar gone", () -> chat.userConfig.getIsRefuseFriendRq() == 1
				&& chat.addFriendLayout.getVisibility() == View.GONE);
		assertTrue(!PcpServer.get().isFriend(me, ann));
	}

	@Test
	public void tracelessPictureOpensItsViewerOnce() throws Exception {
		AppHost.initGraphics();
		AppHost.startLoggedIn("13800000251", "secret1", "Me");
		int me = PcpServer.get().loggedInUser();
		int ann = user("13800000259", "Ann");
		String path = upload(ann, "secret.jpg");
		PcpServer.get().sendMessage(ann, me, "{\"mt\":2,\"sn\":\"Ann\",\"st\":102,\"f\":\"secret.jpg\",\"p\":\"" + path + "\",\"t\":3}");
		AppHost.run(1500);
		SingleMessageDetailAct.startChat(AppHost.top(), ann);
		final SingleMessageDetailAct chat = AppHost.follow(SingleMessageDetailAct.class, 5000);
		final String press = chat.getString(cn.talnerex.fengwo.Activity.R.string.traceless_presss_to_look);
		waitFor("the traceless bubble", () -> shows(chat, press));
		longPress(chat, press);
		final TracelessPicDetailAct viewer = AppHost.follow(TracelessPicDetailAct.class, 5000);
		AppHost.screenshot(viewer, new java.io.File("/tmp/h18c-tpic.png"));
		// the picture was fetched from the server and is shown with its countdown
		assertTrue(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) viewer.findViewById(ViewIds.traceless_pic_iv))
				.getDrawable()).getBitmap() != null);
		assertTrue(viewer.findViewById(ViewIds.traceless_pic_time).isShown());
		final PcpServer.Message sent = PcpServer.get().messagesTo(me).get(0);
		waitFor("the read receipt", () -> sent.state == 3);
		final String gone = chat.getString(cn.talnerex.fengwo.Activity.R.string.traceless_have_destory);
		AppHost.follow(SingleMessageDetailAct.class, 10000);
		waitFor("the destroyed bubble", () -> shows(chat, gone));
	}

	@Test
	public void chatHistoryIsClearedWhenThePeerDestroysIt() throws Exception {
		AppHost.startLoggedIn("13800000261", "secret1", "Me");
		int me = PcpServer.get().loggedInUser();
		int ann = user("13800000269", "Ann");
		PcpServer.get().sendMessage(ann, me, "{\"mt\":0,\"sn\":\"Ann\",\"st\":101,\"c\":\"old words\"}");
		AppHost.run(1500);
		SingleMessageDetailAct.startChat(AppHost.top(), ann);
		final SingleMessageDetailAct chat = AppHost.follow(SingleMessageDetailAct.class, 5000);
		waitFor("the old words", () -> shows(chat, "old words"));
		assertEquals(1, storedItems(ann));
		// the peer destroys the chat: the open chat asks, then clears the stored history and the conversation
		PcpServer.get().sendMessage(ann, me, "{\"mt\":0,\"sn\":\"Ann\",\"st\":101,\"ft\":102,\"ns\":2,\"c\":\"\"}");
		final String asks = chat.getString(cn.talnerex.fengwo.Activity.R.string.dui_fang_yi_xiao_hui_dang_qian_liao_tian);
		waitFor("the destroy dialog", () -> AppHost.dialogTexts().contains(asks));
		((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE)
				.performClick();
		waitFor("the conversation's stored rows gone", () -> storedItems(ann) == 0);
	}

	/** Rows of the stored conversation list (TMessageItem) for the user, read from the app's database. */
	private static int storedItems(final int userId) {
		final int[] count = {-1};
		cn.talnerex.fengwo.service.data.db.DBManager.getInstance().runInTable("TMessageItem", new cn.talnerex.fengwo.service.data.DataTableCallback() {
			@Override
			public void onAdapterReady(cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter adapter) {
				android.database.Cursor rows = adapter.query(null, "int_id = ?", new String[]{String.valueOf(userId)}, null, null, null);
				count[0] = rows.getCount();
				rows.close();
			}

			@Override
			public void onComplete() {
			}
		});
		return count[0];
	}
}
