/*
 * Checks that public-account messages seeded on ApiServer are synced when the message tab opens,
 * that they show in the account's own detail screen, and that a pull-to-refresh brings in an older
 * message above the one shown. Account 900 and its first message are added before the tab is
 * clicked, because the sync runs on opening it. The older message is added only after the first is
 * on screen, so it can only arrive through the pull.
 */
package cn.talnerex.fengwo.Activity.message.public_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.TabHostAct;
import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.host.ApiServer;

/** Public-account messages: synced when the message tab opens, shown and paged back in their own screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class PublicAccountMsgTest {

	@Test
	public void accountMessagesOpenFromTheListAndOlderOnesComeOnPull() throws Exception {
		final TabHostAct tab = AppHost.startLoggedIn("13800000901", "secret1", "Me");
		// Message times are in microseconds: current milliseconds × 1000.
		long now = System.currentTimeMillis() * 1000L;
		ApiServer.get().addPublicAccount(900, "Fengwo News");
		ApiServer.get().addPublicAccountMessage(900, "Welcome to fengwo", now);

		// opening the message tab syncs the public accounts (ops 1064, 1065); the list reloads with what the sync stored
		tab.findViewById(ViewIds.message).performClick();
		// list_view may not exist until the tab's content is created, so the null check comes
		// before the text check.
		AppHost.waitFor("the account's conversation", () -> tab.findViewById(ViewIds.list_view) != null
				&& AppHost.visibleTexts(tab).contains("Fengwo News"));
		final ListView list = (ListView) tab.findViewById(ViewIds.list_view);
		// The first row after the header views is the account's conversation; the position passed
		// counts the headers too.
		list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
		final PublicAccountMsgDetailAct page = AppHost.follow(PublicAccountMsgDetailAct.class, 5000);
		AppHost.waitFor("the account's message", () -> AppHost.visibleTexts(page).contains("Welcome to fengwo"));
		assertTrue(AppHost.visibleTexts(page).toString(), AppHost.visibleTexts(page).contains("Fengwo News"));

		// the server holds an older message than the one shown: pulling the list fetches it (op 1066)
		ApiServer.get().addPublicAccountMessage(900, "An older story", now - 86400000000L);
		((cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshListView) page.findViewById(ViewIds.account_msg_refresh_list_view)).setRefreshing();
		AppHost.waitFor("the older message shown", () -> AppHost.visibleTexts(page).contains("An older story"));
		// above the one shown before
		assertEquals(2, page.messages.size());
		assertEquals("An older story", page.messages.get(0).getLatestMsg().getTitle());
		assertEquals("Welcome to fengwo", page.messages.get(1).getLatestMsg().getTitle());
	}
}
