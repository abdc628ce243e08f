/*
 * Drives the honey features through the real screens under a Chinese locale and checks them
 * against the balance PcpServer reports for the logged-in user. Each test logs in with its own
 * phone number and navigates only by clicking views. Every click is followed by AppHost.follow,
 * which waits for the next activity of a class, or by AppHost.waitFor, which polls a condition,
 * before any view is read. The helpers mineTab, openMyHoney and task wrap the repeated navigation.
 * shareToWeChat does the same for the share sheet.
 */
package cn.talnerex.fengwo.Activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.find.FindDetailAct;
import cn.talnerex.fengwo.Activity.other.MyHoney;
import cn.talnerex.fengwo.Activity.other.TabHostAct;
import cn.talnerex.fengwo.Activity.wxapi.WXEntryActivity;
import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.custom_view.MineComplexButton;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshListView;
import cn.talnerex.fengwo.host.ApiServer;
import cn.talnerex.fengwo.host.PcpServer;
import cn.talnerex.fengwo.utils.Md5Utils;

/** The honey jobs, from the start as a user in China runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class HoneyJobsTest {

	/**
	 * Logs in with the given phone, a fixed password and nickname, then opens the mine tab. It
	 * lets AppHost run for 500 ms so the tab's views exist before callers look up the honey
	 * controls by id.
	 */
	private static TabHostAct mineTab(String phone) throws Exception {
		TabHostAct tab = AppHost.startLoggedIn(phone, "secret23", "Honey");
		tab.findViewById(R.id.mine).performClick();
		AppHost.run(500);
		return tab;
	}

	/**
	 * The click goes to the container of the MineComplexButton's holder. Following MyHoney then
	 * waits up to 5 s for the honey page to come up.
	 */
	private static MyHoney openMyHoney(TabHostAct tab) throws Exception {
		((MineComplexButton) tab.findViewById(ViewIds.complex_honey)).getHolder().container.performClick();
		return AppHost.follow(MyHoney.class, 5000);
	}

	/** Opens a task row of the honey page and waits for its screen to show the given texts. */
	private static void task(int row, Class<? extends Activity> screen, String... texts) throws Exception {
		// Looks the honey page up again instead of keeping a reference. This works because the
		// previous task call finished its screen, which put MyHoney back on top.
		AppHost.follow(MyHoney.class, 5000).findViewById(row).performClick();
		final Activity task = AppHost.follow(screen, 5000);
		// The expected texts double as the wait's label, so a timeout names what was missing.
		// Because containsAll is used, extra texts and their order don't matter.
		AppHost.waitFor(Arrays.toString(texts), () -> AppHost.visibleTexts(task).containsAll(Arrays.asList(texts)));
		// Finishing the task screen returns to MyHoney so the next task call can find its row.
		task.finish();
	}

	@Test
	public void collectsDailyHoneyAndShowsBalanceHistoryAndTasks() throws Exception {
		final TabHostAct tab = mineTab("13800000235");
		final int me = PcpServer.get().loggedInUser();
		// A known starting balance of 100 lets the test derive what was collected as balance minus
		// 100. For example, a balance of 115 means the dialog must read 15 drops and the history
		// must show +15.
		PcpServer.get().setHoney(me, 100);
		final View collect = tab.findViewById(ViewIds.get_honey);
		assertTrue(collect.isEnabled());
		collect.performClick();
		// Both the server balance and the dialog text are re-read on every poll. The condition
		// holds only once the server has credited honey and the dialog names exactly the credited
		// amount.
		AppHost.waitFor("the honey dialog", () -> PcpServer.get().honey(me) > 100
				&& AppHost.dialogTexts().toString().contains("恭喜你采到" + (PcpServer.get().honey(me) - 100) + "滴蜂蜜"));
		final String balance = String.valueOf(PcpServer.get().honey(me));
		assertTrue(AppHost.visibleTexts(tab).containsAll(Arrays.asList("已采蜜", balance)));
		// After a successful collection the same day, the collect button stays disabled.
		assertFalse(collect.isEnabled());

		final MyHoney honey = openMyHoney(tab);
		// The page shows the balance with the unit suffix appended, so 115 appears as "115滴".
		AppHost.waitFor("the balance", () -> AppHost.visibleTexts(honey).contains(balance + "滴"));
		honey.findViewById(ViewIds.my_honey_detail_rl).performClick();
		final HoneyDetailAct detail = AppHost.follow(HoneyDetailAct.class, 5000);
		// the collected honey is a line of the history
		final String gained = "+" + (Integer.parseInt(balance) - 100);
		AppHost.waitFor("the history", () -> AppHost.visibleTexts(detail).containsAll(Arrays.asList("每日采蜜", gained)));
		detail.finish();

		// the daily and share tasks' details come from the IM server: today's reward, the lowest one before
		task(ViewIds.day_one_honey_rl, DailyHoneyTask.class, "日常任务", "+" + (Integer.parseInt(balance) - 100) + "滴蜂蜜", "每日点击采蜜，可获得蜂蜜");
		// The share task's reward is a fixed +20, unlike the daily reward above, which is derived
		// from the collected amount.
		task(ViewIds.share_topic_rl, ShareTopicTaskAct.class, "+20滴蜂蜜");
		// The intimacy task shows a reward range rather than a single amount.
		task(ViewIds.intimaty_get_task_rl, IntimacyTask.class, "+0到200滴蜂蜜");
		task(ViewIds.upload_avatar_rl, UploadAvatarTask.class, "+50滴蜂蜜");
	}

	@Test
	public void collectedDayStaysAfterRestartAndBalanceFollowsTheServer() throws Exception {
		TabHostAct tab = mineTab("13800000236");
		final int me = PcpServer.get().loggedInUser();
		tab.findViewById(ViewIds.get_honey).performClick();
		// No starting balance is set here, so any positive balance means the collection reached
		// the server.
		AppHost.waitFor("collected", () -> PcpServer.get().honey(me) > 0);
		// After the restart the tab host is awaited for up to 30 s, longer than the other waits,
		// because the app comes up from the start.
		AppHost.restart();
		tab = AppHost.follow(TabHostAct.class, 30000);
		tab.findViewById(R.id.mine).performClick();
		AppHost.run(500);
		// The collected state survives the restart, so the collect button is still disabled.
		assertFalse(tab.findViewById(ViewIds.get_honey).isEnabled());
		// the balance changed elsewhere (a call paid, a gift): the honey page asks the IM server
		PcpServer.get().setHoney(me, 7);
		final MyHoney honey = openMyHoney(tab);
		// The page shows the 7 set on the server, not the balance the app saw before, so it asks
		// the server when it opens.
		AppHost.waitFor("the server's balance", () -> AppHost.visibleTexts(honey).contains("7滴"));
	}

	/** Taps "WeChat friend" on the share sheet; the WeChat stand-in answers by starting the entry screen. */
	private static void shareToWeChat(Activity sheet) throws Exception {
		// the cell's icon above the label takes the click
		ViewGroup cell = (ViewGroup) AppHost.find(sheet.getWindow().getDecorView(), "微信好友").getParent();
		// Every child of the label's cell that has a click listener is clicked, not just the first
		// one.
		for (int i = 0; i < cell.getChildCount(); i++) {
			if (cell.getChildAt(i).hasOnClickListeners()) {
				cell.getChildAt(i).performClick();
			}
		}
		// The share is done once the WeChat entry screen has started again.
		AppHost.follow(WXEntryActivity.class, 5000);
	}

	@Test
	public void sharingATopicClaimsItsHoneyOnceADay() throws Exception {
		final TabHostAct tab = AppHost.startLoggedIn("13800000237", "secret23", "Honey");
		final int me = PcpServer.get().loggedInUser();
		// The empty feed is awaited first, so the later refresh is what brings in the new post.
		AppHost.waitFor("the feed", () -> AppHost.visibleTexts(tab).contains("暂无内容"));
		// The post to share belongs to a second registered user.
		int bob = PcpServer.get().register("13800000238", Md5Utils.md5Text("pw"));
		ApiServer.get().addPost(bob, 4, "a topic to share");
		PullToRefreshListView list = (PullToRefreshListView) tab.findViewById(ViewIds.pullToRefreshListView);
		// setRefreshing makes the list reload from ApiServer, so the post added after login shows
		// up.
		list.setRefreshing();
		AppHost.waitFor("the post", () -> AppHost.visibleTexts(tab).contains("a topic to share"));
		ListView rows = list.getRefreshableView();
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (AppHost.find(rows.getChildAt(i), "a topic to share") != null) {
				// Child indexes count only visible rows, so the adapter position is the first
				// visible position plus the child index.
				rows.performItemClick(rows.getChildAt(i), rows.getFirstVisiblePosition() + i, 0);
			}
		}
		// The header's right button on the topic detail opens the share sheet, which is a
		// WXEntryActivity.
		AppHost.follow(FindDetailAct.class, 5000).findViewById(ViewIds.sys_header_img_right).performClick();
		Activity sheet = AppHost.follow(WXEntryActivity.class, 5000);
		shareToWeChat(sheet);
		// The balance starts at zero here, so the "+N 蜂蜜值" dialog must name the whole balance as
		// N.
		AppHost.waitFor("the honey dialog", () -> PcpServer.get().honey(me) > 0
				&& AppHost.dialogTexts().contains("+" + PcpServer.get().honey(me) + " 蜂蜜值"));
		final int once = PcpServer.get().honey(me);
		// a second share the same day earns nothing
		shareToWeChat(sheet);
		// A missing credit can't be awaited, so the test lets 2 s pass and then checks that the
		// balance is unchanged.
		AppHost.run(2000);
		assertEquals(once, PcpServer.get().honey(me));
	}
}
