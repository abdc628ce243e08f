/*
 * Checks three chat features under a Chinese locale. Each test logs in through AppHost, has
 * PcpServer create a peer and push messages or a friend request, opens the one-to-one chat with
 * SingleMessageDetailAct.startChat, and polls with AppHost.waitFor until the screen or the app's
 * stored tables reach the expected state. The user, upload, shows and longPress helpers come from
 * the wildcard static import of MessageJobsTest, so the tests depend on that class. Each test does
 * its own login and shares no fields with the others.
 */
package cn.talnerex.fengwo.Activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.talnerex.fengwo.Activity.message.MessageJobsTest.*;

import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.host.PcpServer;
import cn.talnerex.fengwo.utils.Md5Utils;

/** Chat extras and the traceless picture viewer, from the start behind the app's own login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MessageExtrasTest {

	@Test
	public void chatHeaderRefusesAFriendRequestForGood() throws Exception {
		AppHost.startLoggedIn("13800000241", "secret1", "Me");
		final int me = PcpServer.get().loggedInUser();
		final int ann = user("13800000249", "Ann");
		PcpServer.get().sendMessage(ann, me, "{\"mt\":0,\"sn\":\"x\",\"st\":101,\"c\":\"add me please\"}");
		PcpServer.get().addFriend(ann, me, "hi from ann");
		// Runs the app for 1.5 s so that the queued message and the friend request are delivered
		// before the chat is opened.
		AppHost.run(1500);
		SingleMessageDetailAct.startChat(AppHost.top(), ann);
		final SingleMessageDetailAct chat = AppHost.follow(SingleMessageDetailAct.class, 5000);
		// The request bar is found by its localised prompt text rather than by view id, so the
		// check follows the zh-rCN string chosen by @Config.
		final String asks = chat.getString(cn.talnerex.fengwo.Activity.R.string.qing_qiu_tian_jia_nwtdhy);
		AppHost.waitFor("the request bar", () -> shows(chat, asks));
		// btn_cancel is the refuse button on that bar. The test waits for no confirmation step
		// before checking that the refusal was recorded.
		chat.findViewById(ViewIds.btn_cancel).performClick();
		// the bar goes and the chat's config of the user is marked as refusing, which hides the bar from then on
		AppHost.waitFor("the refusal marked and the bar gone", () -> chat.userConfig.getIsRefuseFriendRq() == 1
				&& chat.addFriendLayout.getVisibility() == View.GONE);
		// Refusing only sets the local flag and must not create a friendship on the server.
		assertTrue(!PcpServer.get().isFriend(me, ann));
	}

	@Test
	public void tracelessPictureOpensItsViewerOnce() throws Exception {
		// Set up before any picture is decoded, drawn or screenshotted in this test.
		AppHost.initGraphics();
		AppHost.startLoggedIn("13800000251", "secret1", "Me");
		int me = PcpServer.get().loggedInUser();
		int ann = user("13800000259", "Ann");
		String path = upload(ann, "secret.jpg");
		// The path returned by upload goes into the message's p field, so the viewer fetches that
		// file from the server.
		PcpServer.get().sendMessage(ann, me, "{\"mt\":2,\"sn\":\"Ann\",\"st\":102,\"f\":\"secret.jpg\",\"p\":\"" + path + "\",\"t\":3}");
		AppHost.run(1500);
		SingleMessageDetailAct.startChat(AppHost.top(), ann);
		final SingleMessageDetailAct chat = AppHost.follow(SingleMessageDetailAct.class, 5000);
		final String press = chat.getString(cn.talnerex.fengwo.Activity.R.string.traceless_presss_to_look);
		AppHost.waitFor("the traceless bubble", () -> shows(chat, press));
		// This bubble opens its viewer on a long press, not a tap.
		longPress(chat, press);
		final TracelessPicDetailAct viewer = AppHost.follow(TracelessPicDetailAct.class, 5000);
		// Writes the viewer, as drawn, to a PNG under /tmp. Nothing in the test reads the file
		// back.
		AppHost.screenshot(viewer, new java.io.File("/tmp/h18c-tpic.png"));
		// the picture was fetched from the server and is shown with its countdown
		assertTrue(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) viewer.findViewById(ViewIds.traceless_pic_iv))
				.getDrawable()).getBitmap() != null);
		assertTrue(viewer.findViewById(ViewIds.traceless_pic_time).isShown());
		// The first message addressed to me is the traceless picture itself. Waiting for its state
		// to reach 3 is the read-receipt check.
		final PcpServer.Message sent = PcpServer.get().messagesTo(me).get(0);
		AppHost.waitFor("the read receipt", () -> sent.state == 3);
		final String gone = chat.getString(cn.talnerex.fengwo.Activity.R.string.traceless_have_destory);
		// The viewer closes by itself and returns to the chat within 10 s. After that the bubble
		// changes to the destroyed text.
		AppHost.follow(SingleMessageDetailAct.class, 10000);
		AppHost.waitFor("the destroyed bubble", () -> shows(chat, gone));
	}

	@Test
	public void chatHistoryIsClearedWhenThePeerDestroysIt() throws Exception {
		AppHost.startLoggedIn("13800000261", "secret1", "Me");
		int me = PcpServer.get().loggedInUser();
		final int ann = user("13800000269", "Ann");
		// Ann is a friend both ways, kept in the app's friend tables
		PcpServer.get().addFriend(me, ann, "");
		PcpServer.get().addFriend(ann, me, "hi");
		// The friend row must be stored before the destroy arrives, so that the last check can
		// show that clearing leaves it in place.
		AppHost.waitFor("Ann's friend row", () -> AppHost.stored("TFriendTemp", "friend_id", "friend_id = ?", ann).size() == 1);
		PcpServer.get().sendMessage(ann, me, "{\"mt\":0,\"sn\":\"Ann\",\"st\":101,\"c\":\"old words\"}");
		AppHost.run(1500);
		SingleMessageDetailAct.startChat(AppHost.top(), ann);
		final SingleMessageDetailAct chat = AppHost.follow(SingleMessageDetailAct.class, 5000);
		AppHost.waitFor("the old words", () -> shows(chat, "old words"));
		// Exactly one conversation row exists for Ann. This is the row that the destroy must
		// remove.
		assertEquals(1, AppHost.stored("TMessageItem", "int_id", "int_id = ?", ann).size());
		// the peer destroys the chat: the open chat asks, then clears the stored history and the conversation
		PcpServer.get().sendMessage(ann, me, "{\"mt\":0,\"sn\":\"Ann\",\"st\":101,\"ft\":102,\"ns\":2,\"c\":\"\"}");
		final String asks = chat.getString(cn.talnerex.fengwo.Activity.R.string.dui_fang_yi_xiao_hui_dang_qian_liao_tian);
		// The rows are not cleared on arrival. The test expects them to go only after the dialog's
		// positive button is pressed.
		AppHost.waitFor("the destroy dialog", () -> AppHost.dialogTexts().contains(asks));
		((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE)
				.performClick();
		AppHost.waitFor("the conversation's stored rows gone", () -> AppHost.stored("TMessageItem", "int_id", "int_id = ?", ann).size() == 0);
		// the friend stays one
		assertEquals(1, AppHost.stored("TFriendTemp", "friend_id", "friend_id = ?", ann).size());
	}
}
