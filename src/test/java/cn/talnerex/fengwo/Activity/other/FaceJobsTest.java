/*
 * Follows the face pack flow from a chat. The test opens the face panel and taps the strip's last
 * item to reach the store, opens the first pack and downloads it. It then backs out to the chat,
 * whose strip must have one more item. The strip is captured once and checked again after the
 * store screens close, so the test relies on the same chat activity staying alive beneath them.
 * The new pack's item sits just before "+", and tapping it must keep the chat on top with a
 * StaticEmojiPack filling the face pager.
 */
package cn.talnerex.fengwo.Activity.other;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.message.SingleMessageDetailAct;
import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.adapter.StaticEmojiPack;
import cn.talnerex.fengwo.custom_view.CViewPager;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshListView;
import cn.talnerex.fengwo.host.PcpServer;
import cn.talnerex.fengwo.utils.Md5Utils;

/** The face pack job, from the start as a user in China runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class FaceJobsTest {

	@Before
	public void setUp() {
		// Graphics are set up before each test, ahead of any screen being started.
		AppHost.initGraphics();
	}

	@Test
	public void downloadedFacePackShowsInTheInputBox() throws Exception {
		AppHost.startLoggedIn("13800000233", "secret23", "Me");
		int ann = PcpServer.get().register("13800000234", Md5Utils.md5Text("pw"));
		PcpServer.get().setProfile(ann, "{\"name\":\"Ann\"}");
		// The chat is started from whichever activity is on top after login.
		SingleMessageDetailAct.startChat(AppHost.top(), ann);
		final SingleMessageDetailAct chat = AppHost.follow(SingleMessageDetailAct.class, 5000);
		// the chat has set up its side menu (it commits it 0.8 s after opening)
		AppHost.waitFor("the chat", () -> chat.getSupportFragmentManager().findFragmentById(ViewIds.menu_frame) != null);
		chat.findViewById(ViewIds.face).performClick();
		final LinearLayout strip = (LinearLayout) chat.findViewById(ViewIds.face_type_container);
		AppHost.waitFor("the face strip", () -> strip.getChildCount() > 0);
		// The item count before the download; the new pack must raise it by exactly one.
		final int before = strip.getChildCount();
		// the last item, "+", opens the face store
		strip.getChildAt(before - 1).performClick();
		final FaceListAct store = AppHost.follow(FaceListAct.class, 5000);
		final ListView list = ((PullToRefreshListView) store.findViewById(ViewIds.pull_refresh_list_view)).getRefreshableView();
		AppHost.waitFor("the store's packs", () -> AppHost.visibleTexts(store).containsAll(Arrays.asList("开心兔", "小熊", "表情猫")));
		int first = list.getHeaderViewsCount();
		// The first row after the list's header views is the first pack, the one labelled 开心兔.
		list.performItemClick(list.getChildAt(first), first, 0);
		final FaceDownloadAct pack = AppHost.follow(FaceDownloadAct.class, 5000);
		AppHost.waitFor("the pack", () -> AppHost.visibleTexts(pack).containsAll(Arrays.asList("开心兔表情", "下载")));
		pack.findViewById(ViewIds.download).performClick();
		// Once the download finishes, the pack screen shows 已使用.
		AppHost.waitFor("the download", () -> AppHost.visibleTexts(pack).contains("已使用"));
		pack.finish();
		AppHost.follow(FaceListAct.class, 5000).finish();
		AppHost.follow(SingleMessageDetailAct.class, 5000);
		// The strip refills when the chat comes back to the front, so the test waits for the extra
		// item.
		AppHost.waitFor("the pack in the strip", () -> strip.getChildCount() == before + 1);
		// the pack's item (before "+") shows its faces instead of opening the store again
		strip.getChildAt(before - 1).performClick();
		AppHost.run(500);
		// The chat still being on top shows the item did not open the store again.
		assertSame(chat, AppHost.top());
		CViewPager pager = (CViewPager) chat.findViewById(ViewIds.face_view_pager);
		assertTrue(pager.getAdapter() instanceof StaticEmojiPack);
		assertTrue(pager.getAdapter().getCount() > 0);
	}
}
