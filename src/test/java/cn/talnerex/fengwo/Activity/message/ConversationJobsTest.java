/*
 * Drives the message tab's conversation list and the chat header end to end under Robolectric.
 * Each test logs in through AppHost, registers peers and sends their messages through the
 * PcpServer singleton, then clicks real views and polls until the app reacts. The order test first
 * opens each conversation once so every chat learns its peer's intimacy, then switches the list's
 * order through the header popup and reads the result back from the visible texts. The friend test
 * counts on three received messages to make the chat header offer adding the sender. The user,
 * shows and find helpers come from MessageJobsTest by static import.
 */
package cn.talnerex.fengwo.Activity.message;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.talnerex.fengwo.Activity.message.MessageJobsTest.*;

import android.widget.ListView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.TabHostAct;
import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.host.PcpServer;

/** The conversation list's intimacy order and adding a friend from the chat header, from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ConversationJobsTest {

	/**
	 * Runs after every test so the next one starts with no activities or app state left over.
	 */
	@After
	public void tearDown() {
		AppHost.closeAll();
	}

	/**
	 * Builds the JSON body of a plain text message with this content; the content is pasted in
	 * unescaped, so it must hold no quote or backslash.
	 */
	private static String text(String content) {
		return "{\"mt\":0,\"sn\":\"x\",\"st\":101,\"c\":\"" + content + "\"}";
	}

	/** Opens the chat of the list's row that shows this name, waits for the peer's intimacy, and goes back. */
	private static void visit(final ListView list, String name, final int intimacy) throws Exception {
		// The row may not be laid out yet when the chat is left, so the test polls for it before
		// reading it.
		AppHost.waitFor(name + "'s row", () -> find(list, name) != null);
		android.view.View row = find(list, name);
		// find returns the text view inside the row; climbing to the list's direct child gives the
		// whole row, which is what getPositionForView and performItemClick take.
		while (row.getParent() != list) {
			row = (android.view.View) row.getParent();
		}
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		// Waits up to 5000 ms for the chat activity that the row click starts.
		final SingleMessageDetailAct chat = AppHost.follow(SingleMessageDetailAct.class, 5000);
		// Intimacy matches the number of messages this peer sent in the test, so 3 for Ann and 1
		// for Bob.
		AppHost.waitFor(name + "'s intimacy", () -> chat.userConfig.getIntimacy() == intimacy);
		chat.finish();
		// Waits for the tab host to be on top again, so the next visit clicks a fresh list.
		AppHost.follow(TabHostAct.class, 5000);
	}

	@Test
	public void conversationListSortsByIntimacyWhenTheUserSwitchesIt() throws Exception {
		// Ann sends 3 messages and Bob 1, so Ann leads by intimacy while Bob, sending last, leads
		// by time.
		final TabHostAct tab = AppHost.startLoggedIn("13800000301", "secret1", "Me");
		int me = PcpServer.get().loggedInUser();
		int ann = user("13800000302", "Ann");
		int bob = user("13800000303", "Bob");
		// Ann and the user have talked more than Bob, who wrote last
		PcpServer.get().sendMessage(ann, me, text("one from ann"));
		PcpServer.get().sendMessage(ann, me, text("two from ann"));
		PcpServer.get().sendMessage(ann, me, text("three from ann"));
		// The 1500 ms pause puts Bob's message clearly later than Ann's, which fixes the order by
		// time.
		AppHost.run(1500);
		PcpServer.get().sendMessage(bob, me, text("hi from bob"));
		tab.findViewById(ViewIds.message).performClick();
		AppHost.waitFor("the message tab", () -> tab.findViewById(ViewIds.list_view) != null);
		final ListView list = (ListView) tab.findViewById(ViewIds.list_view);
		// Both conversations must be in the list before a row can be visited.
		AppHost.waitFor("two conversations", () -> list.getCount() == 2);
		// each chat the user opens learns the intimacy with its peer from the server
		visit(list, "Ann", 3);
		visit(list, "Bob", 1);
		// The indexOf(...) >= 0 check stops a missing name, whose index is -1, from passing the
		// comparison.
		AppHost.waitFor("Bob on top by time", () -> order(tab).indexOf("Bob") >= 0 && order(tab).indexOf("Bob") < order(tab).indexOf("Ann"));

		// the icon left of the title opens the order popup; the user picks intimacy
		tab.findViewById(ViewIds.sys_header_img_left).performClick();
		// The header click shows a PopupWindow; Robolectric's shadow of the application hands back
		// the latest one shown.
		android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(ViewIds.order_by_intimacy_select_rl).performClick();
		AppHost.waitFor("Ann on top by intimacy", () -> order(tab).indexOf("Ann") >= 0 && order(tab).indexOf("Ann") < order(tab).indexOf("Bob"));
		// Picking an order also dismisses the popup.
		assertTrue(!popup.isShowing());
		// and back to the time of the last reply
		tab.findViewById(ViewIds.sys_header_img_left).performClick();
		// The header click shows the popup again, and the test clicks through the content view it
		// kept rather than asking for the newest popup.
		popup.getContentView().findViewById(ViewIds.order_by_reply_time_select_rl).performClick();
		AppHost.waitFor("Bob on top by time again", () -> order(tab).indexOf("Bob") >= 0 && order(tab).indexOf("Bob") < order(tab).indexOf("Ann"));
	}

	/**
	 * Reads the names in screen order; retainAll drops every other text and keeps the order, so a
	 * result of [Bob, Ann] means Bob is on top.
	 */
	private static List<String> order(TabHostAct tab) {
		List<String> texts = AppHost.visibleTexts(tab);
		texts.retainAll(java.util.Arrays.asList("Ann", "Bob"));
		return texts;
	}

	@Test
	public void chatHeaderSendsAFriendRequestToAStranger() throws Exception {
		AppHost.startLoggedIn("13800000311", "secret1", "Me");
		final int me = PcpServer.get().loggedInUser();
		final int ann = user("13800000319", "Ann");
		PcpServer.get().sendMessage(ann, me, text("one from ann"));
		PcpServer.get().sendMessage(ann, me, text("two from ann"));
		PcpServer.get().sendMessage(ann, me, text("three from ann"));
		// Gives the app 1500 ms to take in the three messages before the chat opens, so the
		// intimacy it reads is already 3.
		AppHost.run(1500);
		// Opens the chat directly from the top activity instead of through the conversation list.
		SingleMessageDetailAct.startChat(AppHost.top(), ann);
		final SingleMessageDetailAct chat = AppHost.follow(SingleMessageDetailAct.class, 5000);
		// at intimacy 3 the header offers to add the stranger
		final String offer = chat.getString(cn.talnerex.fengwo.Activity.R.string.ta_he_ni_hai_bu_shi_mi_you);
		AppHost.waitFor("the add offer", () -> shows(chat, offer));
		chat.findViewById(ViewIds.btn_add).performClick();
		// btn_add on the offer sends a friend request, which the server records from the user to
		// Ann.
		AppHost.waitFor("the request at the server", () -> PcpServer.get().isFriend(me, ann));
		// The link is one way: Ann has not accepted, so she does not list the user as a friend.
		assertTrue(!PcpServer.get().isFriend(ann, me));
		final String sent = chat.getString(cn.talnerex.fengwo.Activity.R.string.hao_you_qing_qiu_yi_fa_cong);
		// The tip appears in a dialog rather than in the chat, so it is looked for among dialog
		// texts.
		AppHost.waitFor("the sent tip", () -> AppHost.dialogTexts().contains(sent));
	}
}
