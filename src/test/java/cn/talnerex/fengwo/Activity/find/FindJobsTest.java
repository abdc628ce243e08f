package cn.talnerex.fengwo.Activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.TabHostAct;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshListView;
import cn.talnerex.fengwo.host.PcpServer;
import cn.talnerex.fengwo.utils.Md5Utils;

/** The find jobs, each from the start with the IM and HTTP stand-ins (pictures drawn for real). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class FindJobsTest {

	/** Another user's client calls the HTTP API (pws.api.example) with its own key. */
	private static JSONObject call(int userId, String json) throws Exception {
		// Builds the signed request as the app sends it; json must be comma-separated pairs
		// without braces, and op_type is sent as a number here.
		String body = "{\"user_id\":\"" + userId + "\",\"login_auth_key\":\"" + PcpServer.get().authKey(userId) + "\","
				+ json + "}";
		// A GET with the JSON URL-encoded in the json parameter; the whole reply is parsed as one
		// JSON object, so a reply that is not JSON throws JSONException.
		try (InputStream in = new URL("http://pws.api.example/?json=" + URLEncoder.encode(body, "UTF-8")).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
		}
	}

	private static int otherUser(String phone) {
		// Registers a user by phone and returns the id the server assigns.
		return PcpServer.get().register(phone, Md5Utils.md5Text("pw"));
	}

	private static String post(int userId, String content, int channel, String topic) throws Exception {
		// Every post claims user_name Bob and locate wx4g0, whoever posts it; topic goes into
		// active_name and is empty for no topic. The new thread_id is returned.
		return call(userId, "\"op_type\":1403,\"content\":\"" + content + "\",\"gender\":\"0\",\"user_name\":\"Bob\","
				+ "\"locate\":\"wx4g0\",\"channel_id\":\"" + channel + "\",\"active_name\":\"" + topic + "\"")
				.getString("thread_id");
	}

	/** Runs the app until the screen on top shows the text. */
	private static void await(String text) {
		// Polls for at most 10 s of wall time, running the app 100 ms per round, then asserts; the
		// failure message lists what was visible instead.
		long end = System.currentTimeMillis() + 10000;
		while (!AppHost.visibleTexts(AppHost.top()).contains(text) && System.currentTimeMillis() < end) {
			AppHost.run(100);
		}
		assertTrue(text + " in " + AppHost.visibleTexts(AppHost.top()), AppHost.visibleTexts(AppHost.top()).contains(text));
	}

	/** Clicks the view, or its nearest clickable parent, that shows the text. */
	private static void click(Activity activity, String text) {
		// Climbs from the view showing the text to its nearest clickable ancestor, since labels
		// are rarely the click targets; asserts when none is found.
		View view = AppHost.find(activity.getWindow().getDecorView(), text);
		while (view != null && !view.isClickable()) {
			view = (View) view.getParent();
		}
		assertTrue("clickable " + text, view != null);
		view.performClick();
	}

	@org.junit.Before
	public void graphics() {
		AppHost.initGraphics();
	}

	@org.junit.After
	public void leave() {
		AppHost.closeAll();
	}

	@Test
	public void feedShowsEmptyViewThenRefreshesAndPagesOlderPosts() throws Exception {
		TabHostAct tabs = AppHost.startLoggedIn("13800000001", "secret1", "Bee");
		// The feed's empty text shows before anyone has posted.
		await("暂无内容");
		int bob = otherUser("13800000002");
		for (int i = 0; i < 23; i++) {
			// 23 posts on channel 4: one page of the feed plus a few more.
			post(bob, "hello " + i, 4, "");
		}
		PullToRefreshListView list = (PullToRefreshListView) tabs.findViewById(ViewIds.pullToRefreshListView);
		// A refresh picks up the new posts; the newest, hello 22, must appear and the empty text
		// must go.
		list.setRefreshing();
		await("hello 22");
		assertFalse(AppHost.visibleTexts(tabs).contains("暂无内容"));
		// Counts are compared as a difference so rows the adapter holds besides posts cancel out.
		int firstPage = list.getRefreshableView().getAdapter().getCount();
		list.startLoadMore();
		long end = System.currentTimeMillis() + 10000;
		while (list.getRefreshableView().getAdapter().getCount() == firstPage && System.currentTimeMillis() < end) {
			AppHost.run(100);
		}
		// The second page brings exactly the 3 posts the first page left out.
		assertEquals(3, list.getRefreshableView().getAdapter().getCount() - firstPage);
	}

	@Test
	public void detailOpensFromFeedWithItsCommentsAndPraisesOne() throws Exception {
		TabHostAct tabs = AppHost.startLoggedIn("13800000001", "secret1", "Bee");
		await("暂无内容");
		int bob = otherUser("13800000002");
		int carol = otherUser("13800000003");
		String thread = post(bob, "who is there", 4, "");
		// Carol comments on Bob's thread through op 1407, as sender to the thread's author.
		call(carol, "\"op_type\":1407,\"thread_id\":\"" + thread + "\",\"send_uid\":\"" + carol + "\",\"recive_uid\":\"" + bob
				+ "\",\"content\":\"me, Carol\"");
		openFromFeed(tabs, "who is there");
		// openFromFeed refreshed the feed first, so Bob's new post was there to tap.
		FindDetailAct detail = AppHost.follow(FindDetailAct.class, 5000);
		await("who is there");
		// Tapping the comment count shows the comment list.
		detail.findViewById(ViewIds.tv_comment_count).performClick();
		await("me, Carol");
		// Praises Carol's comment; the loop then asks the server, as Bob, for the thread's
		// comments until the first one's commend_num is non-zero or 5 s pass.
		detail.findViewById(ViewIds.tv_praise_comment).performClick();
		int praises = 0;
		for (long end = System.currentTimeMillis() + 5000; praises == 0 && System.currentTimeMillis() < end;) {
			AppHost.run(100);
			praises = call(bob, "\"op_type\":1411,\"thread_id\":\"" + thread + "\",\"symbol\":\"0\"")
					.getJSONArray("comment_info").getJSONObject(0).getInt("commend_num");
		}
		assertEquals(1, praises);
	}

	/** Clicks the clickable view in the same cell as the text (an icon with its label). */
	private static void clickCell(Activity activity, String text) {
		// Finds the label and searches its parent cell for the first clickable view, the cell
		// itself first; meant for cells where an icon and its label are siblings.
		View label = AppHost.find(activity.getWindow().getDecorView(), text);
		assertTrue("shown: " + text, label != null);
		View cell = (View) label.getParent();
		View target = clickable(cell);
		assertTrue("clickable " + text, target != null);
		target.performClick();
	}

	/**
	 * Pre-order, depth-first search returning the first clickable view at or under view, or null.
	 */
	private static View clickable(View view) {
		if (view.isClickable()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = clickable(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The same pre-order search, for the first view that is an instance of type.
	 */
	private static View ofClass(View view, Class<?> type) {
		if (type.isInstance(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = ofClass(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void openFromGrid(Activity screen, String text) {
		// Positions are adapter positions, so each attached child's index is offset by the first
		// visible position; e.g. child 2 with the third item first visible is position 4. Every
		// matching child is clicked, not only the first.
		android.widget.AbsListView cells = (android.widget.AbsListView) ((cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshGridView) screen
				.findViewById(ViewIds.pullToRefreshGridView)).getRefreshableView();
		for (int i = 0; i < cells.getChildCount(); i++) {
			if (AppHost.find(cells.getChildAt(i), text) != null) {
				cells.performItemClick(cells.getChildAt(i), cells.getFirstVisiblePosition() + i, 0);
			}
		}
	}

	private static void openFromFeed(TabHostAct tabs, String text) {
		PullToRefreshListView list = (PullToRefreshListView) tabs.findViewById(ViewIds.pullToRefreshListView);
		// Refreshes first so posts made through the API since the last load appear, then waits for
		// the text.
		list.setRefreshing();
		await(text);
		android.widget.ListView rows = list.getRefreshableView();
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (AppHost.find(rows.getChildAt(i), text) != null) {
				rows.performItemClick(rows.getChildAt(i), rows.getFirstVisiblePosition() + i, 0);
			}
		}
	}

	@Test
	public void commentsOnAPostByChattingWithItsAuthorAndOpensItFromTheChat() throws Exception {
		TabHostAct tabs = AppHost.startLoggedIn("13800000001", "secret1", "Bee");
		await("暂无内容");
		int bob = otherUser("13800000002");
		String thread = post(bob, "talk to me", 4, "");
		openFromFeed(tabs, "talk to me");
		FindDetailAct detail = AppHost.follow(FindDetailAct.class, 5000);
		// The comment button opens a chat with the post's author; the message sent there is
		// expected on the server as a comment on the thread.
		detail.findViewById(cn.talnerex.fengwo.Activity.R.id.icbtn_comment).performClick();
		Activity chat = AppHost.follow(cn.talnerex.fengwo.Activity.message.SingleMessageDetailAct.class, 5000);
		((EditText) chat.findViewById(ViewIds.edit_text)).setText("nice post");
		chat.findViewById(ViewIds.send).performClick();
		String comments = "";
		// Polls the thread's comments as Bob until the chat message is among them, for up to 10 s.
		for (long end = System.currentTimeMillis() + 10000; !comments.contains("nice post") && System.currentTimeMillis() < end;) {
			AppHost.run(100);
			comments = call(bob, "\"op_type\":1411,\"thread_id\":\"" + thread + "\",\"symbol\":\"0\"").toString();
		}
		assertTrue(comments, comments.contains("nice post"));
		// The chat shows the post as a topic bubble; tapping its first clickable view opens the
		// post.
		View topic = ofClass(chat.getWindow().getDecorView(), cn.talnerex.fengwo.custom_view.bubble.BubbleTopic.class);
		assertTrue("topic bubble", topic != null);
		clickable(topic).performClick();
		TopicDetailAct detailOfTopic = AppHost.follow(TopicDetailAct.class, 5000);
		await("talk to me");
		// Finishing each screen walks back through the chat to the detail, whose comment list must
		// now show the chat message.
		detailOfTopic.finish();
		AppHost.follow(cn.talnerex.fengwo.Activity.message.SingleMessageDetailAct.class, 5000);
		chat.finish();
		AppHost.follow(FindDetailAct.class, 5000);
		detail.findViewById(ViewIds.tv_comment_count).performClick();
		await("nice post");
	}

	@Test
	public void sharesAPostToWeChat() throws Exception {
		TabHostAct tabs = AppHost.startLoggedIn("13800000001", "secret1", "Bee");
		await("暂无内容");
		int me = PcpServer.get().loggedInUser();
		// Records the user's honey before sharing; sharing is expected to raise it.
		int honey = PcpServer.get().honey(me);
		post(otherUser("13800000002"), "worth sharing", 4, "");
		openFromFeed(tabs, "worth sharing");
		FindDetailAct detail = AppHost.follow(FindDetailAct.class, 5000);
		detail.findViewById(ViewIds.sys_header_img_right).performClick();
		Activity sheet = AppHost.follow(cn.talnerex.fengwo.Activity.wxapi.WXEntryActivity.class, 5000);
		// Taps the sheet cell whose label is given, since the icon and label share a cell.
		clickCell(sheet, "微信好友");
		// Each round follows whatever activity comes up and runs the app, until the honey changes
		// or 10 s pass.
		for (long end = System.currentTimeMillis() + 10000; PcpServer.get().honey(me) == honey && System.currentTimeMillis() < end;) {
			AppHost.follow(Activity.class, 100);
			AppHost.run(100);
		}
		assertTrue(PcpServer.get().honey(me) > honey);
	}

	@Test
	public void deletesOwnPostFromItsDetail() throws Exception {
		TabHostAct tabs = AppHost.startLoggedIn("13800000001", "secret1", "Bee");
		await("暂无内容");
		int me = PcpServer.get().loggedInUser();
		String thread = post(me, "mine to delete", 4, "");
		openFromFeed(tabs, "mine to delete");
		FindDetailAct detail = AppHost.follow(FindDetailAct.class, 5000);
		detail.findViewById(ViewIds.sys_header_img_right).performClick();
		Activity sheet = AppHost.follow(cn.talnerex.fengwo.Activity.wxapi.WXEntryActivity.class, 5000);
		clickCell(sheet, "删除");
		AppHost.follow(FindDetailAct.class, 5000);
		// After the sheet closes, 500 ms lets the confirmation dialog appear before its positive
		// button is pressed.
		AppHost.run(500);
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the delete returns to the tab host.
		AppHost.follow(TabHostAct.class, 5000);
		// The server now answers code -2 for the deleted thread, and the feed must no longer list
		// it.
		assertEquals(-2, call(me, "\"op_type\":1409,\"thread_id\":\"" + thread + "\"").getInt("code"));
		AppHost.run(500);
		assertFalse(AppHost.visibleTexts(tabs).contains("mine to delete"));
	}

	@Test
	public void reportsAnothersPostFromItsDetail() throws Exception {
		TabHostAct tabs = AppHost.startLoggedIn("13800000001", "secret1", "Bee");
		await("暂无内容");
		int bob = otherUser("13800000002");
		// three posts with the recently-online strip (Bob was seen) after them
		post(bob, "first words", 4, "");
		// The middle of three posts is the one reported.
		String thread = post(bob, "rude words", 4, "");
		post(bob, "last words", 4, "");
		openFromFeed(tabs, "rude words");
		FindDetailAct detail = AppHost.follow(FindDetailAct.class, 5000);
		detail.findViewById(ViewIds.sys_header_img_right).performClick();
		Activity sheet = AppHost.follow(cn.talnerex.fengwo.Activity.wxapi.WXEntryActivity.class, 5000);
		clickCell(sheet, "举报");
		Activity report = AppHost.follow(cn.talnerex.fengwo.Activity.other.ReportAct.class, 5000);
		// Submit stays disabled until a reason is ticked.
		assertFalse("no reason ticked", report.findViewById(ViewIds.btn_submit).isEnabled());
		report.findViewById(ViewIds.report_porn_container).performClick();
		assertTrue(report.findViewById(ViewIds.btn_submit).isEnabled());
		report.findViewById(ViewIds.btn_submit).performClick();
		// Submitting returns all the way to the tab host.
		AppHost.follow(TabHostAct.class, 10000);
		String reports = "";
		// Polls ApiServer's recorded reports until op 1405 is among them; ops 1404 and 1405 and
		// the thread id must then all be present.
		for (long end = System.currentTimeMillis() + 5000; !reports.contains("1405 ") && System.currentTimeMillis() < end;) {
			AppHost.run(100);
			reports = String.valueOf(cn.talnerex.fengwo.host.ApiServer.get().reports());
		}
		assertTrue(reports, reports.contains("1404 ") && reports.contains("1405 ") && reports.contains(thread));
		AppHost.run(500);
		// The reported post leaves the feed while the other posts by the same author stay.
		assertFalse(AppHost.visibleTexts(tabs).contains("rude words"));
		assertTrue(AppHost.visibleTexts(tabs).contains("last words"));
	}

	@Test
	public void channelListOpensAChannelsPosts() throws Exception {
		TabHostAct tabs = AppHost.startLoggedIn("13800000001", "secret1", "Bee");
		int bob = otherUser("13800000002");
		// Posts on channels 4 and 5; the channel opened below must list only the channel-4 one.
		post(bob, "a whisper", 4, "");
		post(bob, "an album photo", 5, "");
		tabs.findViewById(ViewIds.channel).performClick();
		// This text marks the channel tab as shown before its entry is clicked.
		await("说出你的秘密");
		click(tabs, "悄悄话");
		TopicFindChannelAct channel = AppHost.follow(TopicFindChannelAct.class, 5000);
		await("a whisper");
		assertFalse(AppHost.visibleTexts(AppHost.top()).contains("an album photo"));
		openFromGrid(channel, "a whisper");
		AppHost.follow(ChannelFindDetailAct.class, 5000);
		await("a whisper");
	}

	@Test
	public void sameCityChannelAsksForTheLocationFirst() throws Exception {
		TabHostAct tabs = AppHost.startLoggedIn("13800000001", "secret1", "Bee");
		int bob = otherUser("13800000002");
		// Two channel-4 posts in different cities, placed by addr_name instead of locate.
		call(bob, "\"op_type\":1403,\"content\":\"near you\",\"addr_name\":\"北京市海淀区\",\"channel_id\":\"4\"");
		call(bob, "\"op_type\":1403,\"content\":\"far away\",\"addr_name\":\"上海市徐汇区\",\"channel_id\":\"4\"");
		android.location.LocationManager device = (android.location.LocationManager) tabs
				.getSystemService(android.content.Context.LOCATION_SERVICE);
		// The fix carries its place name in the desc extra beside the coordinates.
		android.location.Location fix = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(39.98);
		fix.setLongitude(116.31);
		android.os.Bundle extras = new android.os.Bundle();
		extras.putString("desc", "北京市 海淀区");
		fix.setExtras(extras);
		org.robolectric.Shadows.shadowOf(device).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
		// The network provider is enabled first so the simulated fix is delivered.
		org.robolectric.Shadows.shadowOf(device).simulateLocation(fix);
		tabs.findViewById(ViewIds.channel).performClick();
		await("同城");
		click(tabs, "同城");
		// 10 s allows for the location to arrive before the channel opens.
		AppHost.follow(TopicFindChannelAct.class, 10000);
		await("near you");
		// Only the post from the fix's city is listed.
		assertFalse(AppHost.visibleTexts(AppHost.top()).contains("far away"));
	}

	@Test
	public void topicShowsItsPosts() throws Exception {
		TabHostAct tabs = AppHost.startLoggedIn("13800000001", "secret1", "Bee");
		await("暂无内容");
		int bob = otherUser("13800000002");
		// One post joins the topic weekend through active_name; the other has no topic.
		post(bob, "on topic", 4, "weekend");
		post(bob, "off topic", 4, "");
		// ApiServer adds a post to the same topic directly; its detail offers the two buttons
		// clicked below.
		cn.talnerex.fengwo.host.ApiServer.get().addPost(10000, 4, "join our weekend", "weekend");
		openFromFeed(tabs, "join our weekend");
		FindDetailAct official = AppHost.follow(FindDetailAct.class, 5000);
		AppHost.run(500);
		// The first button opens the publish screen, which is closed at once; the second opens the
		// topic's post grid.
		click(official, "查看");
		AppHost.follow(PublishPrivateTalkAct.class, 5000).finish();
		AppHost.follow(FindDetailAct.class, 5000);
		click(official, "参加");
		TopicFindAct topic = AppHost.follow(TopicFindAct.class, 5000);
		await("on topic");
		// The topic's grid holds only posts with its active_name.
		assertFalse(AppHost.visibleTexts(AppHost.top()).contains("off topic"));
		openFromGrid(topic, "on topic");
		AppHost.follow(ActiveFindDetailAct.class, 5000);
		await("on topic");
	}

	@Test
	public void publishedWhisperShowsInFeed() throws Exception {
		TabHostAct tabs = AppHost.startLoggedIn("13800000001", "secret1", "Bee");
		tabs.findViewById(ViewIds.publish).performClick();
		PublishEntryAct entry = AppHost.follow(PublishEntryAct.class, 5000);
		// Publishing starts at the entry screen: choose the whisper channel, then its guide
		// button.
		entry.findViewById(ViewIds.channel_whisper).performClick();
		AppHost.run(300);
		entry.findViewById(ViewIds.guide_btn).performClick();
		PublishPrivateTalkAct talk = AppHost.follow(PublishPrivateTalkAct.class, 5000);
		View publish = talk.findViewById(ViewIds.sys_header_btn_right);
		// Publish stays disabled for empty and for whitespace-only text.
		assertFalse(publish.isEnabled());
		EditText text = (EditText) talk.findViewById(ViewIds.edit_text);
		text.setText("   ");
		assertFalse(publish.isEnabled());
		// 140 NULs replaced by x give 140 characters, but the field keeps only 135, so input is
		// capped.
		text.setText(new String(new char[140]).replace('\0', 'x'));
		assertEquals(135, text.getText().length());
		text.setText("my first post");
		assertTrue(publish.isEnabled());
		publish.performClick();
		// After publishing, the app shows the channel list with the new post; 15 s allows for the
		// round trip.
		TopicFindChannelAct channel = AppHost.follow(TopicFindChannelAct.class, 15000);
		await("my first post");
		channel.finish();
		AppHost.follow(TabHostAct.class, 5000);
		((PullToRefreshListView) tabs.findViewById(ViewIds.pullToRefreshListView)).setRefreshing();
		await("my first post");
		// The post is then checked in the refreshed feed and among the user's own posts under the
		// mine tab.
		tabs.findViewById(ViewIds.mine).performClick();
		AppHost.run(500);
		// clickable finds the tappable view at or under the entry.
		clickable(tabs.findViewById(ViewIds.complex_private_talk_publish)).performClick();
		Activity space = AppHost.follow(cn.talnerex.fengwo.Activity.setting.MyPublishAct.class, 5000);
		AppHost.run(1000);
		android.widget.ListView posts = ((PullToRefreshListView) space.findViewById(ViewIds.pull_refresh_list_view))
				.getRefreshableView();
		// Scrolls to the last row so an older post is attached before it is found and tapped.
		posts.setSelection(posts.getCount() - 1);
		await("my first post");
		for (int i = 0; i < posts.getChildCount(); i++) {
			if (AppHost.find(posts.getChildAt(i), "my first post") != null) {
				posts.performItemClick(posts.getChildAt(i), posts.getFirstVisiblePosition() + i, 0);
			}
		}
		AppHost.follow(MyPublishFindDetailAct.class, 5000);
		await("my first post");
	}

	@Test
	public void publishesOverOwnPhoto() throws Exception {
		cn.talnerex.fengwo.host.MediaStoreProvider.install();
		// An 800×600 blue image is the only photo in the fake Camera folder.
		cn.talnerex.fengwo.host.MediaStoreProvider.addImage("Camera", "me.jpg", 800, 600, android.graphics.Color.BLUE, 1000);
		TabHostAct tabs = AppHost.startLoggedIn("13800000001", "secret1", "Bee");
		tabs.findViewById(ViewIds.publish).performClick();
		PublishEntryAct entry = AppHost.follow(PublishEntryAct.class, 5000);
		entry.findViewById(ViewIds.channel_whisper).performClick();
		AppHost.run(300);
		entry.findViewById(ViewIds.guide_btn).performClick();
		PublishPrivateTalkAct talk = AppHost.follow(PublishPrivateTalkAct.class, 5000);
		talk.findViewById(ViewIds.from_album).performClick();
		final cn.talnerex.fengwo.Activity.media.album.AlbumActivity picker = AppHost.follow(
				cn.talnerex.fengwo.Activity.media.album.AlbumActivity.class, 5000);
		android.widget.ListView buckets = (android.widget.ListView) picker.findViewById(ViewIds.listView1);
		// Waits for both bucket rows, then opens the second, as the album picker test does.
		for (long end = System.currentTimeMillis() + 5000; buckets.getChildCount() < 2 && System.currentTimeMillis() < end;) {
			AppHost.run(100);
		}
		buckets.performItemClick(buckets.getChildAt(1), 1, 1);
		for (long end = System.currentTimeMillis() + 5000; (picker.findViewById(ViewIds.gridView1) == null
				|| ((ViewGroup) picker.findViewById(ViewIds.gridView1)).getChildCount() == 0) && System.currentTimeMillis() < end;) {
			AppHost.run(100);
		}
		android.widget.GridView photos = (android.widget.GridView) picker.findViewById(ViewIds.gridView1);
		// Tapping a photo here opens the crop screen instead of ticking it.
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		Activity crop = AppHost.follow(cn.talnerex.fengwo.Activity.media.crop.CropActivity.class, 5000);
		AppHost.run(1000);
		crop.findViewById(ViewIds.btn_ok).performClick();
		AppHost.follow(PublishPrivateTalkAct.class, 10000);
		// Runs a second so the cropped picture is set on the publish screen before text is typed.
		AppHost.run(1000);
		((EditText) talk.findViewById(ViewIds.edit_text)).setText("over my photo");
		talk.findViewById(ViewIds.sys_header_btn_right).performClick();
		AppHost.follow(TopicFindChannelAct.class, 15000);
		await("over my photo");
		int me = PcpServer.get().loggedInUser();
		// Op 1402 lists the user's own threads; the first is taken as the one just posted.
		JSONObject mine = call(me, "\"op_type\":1402,\"target_id\":\"" + me + "\",\"symbol\":\"\"")
				.getJSONArray("thread_info").getJSONObject(0);
		// The picture's address is built from the thread id, attachment name and commit time of
		// that thread.
		String picture = "http://cfs02.api.example/2002/" + mine.getString("thread_id") + "/" + mine.getString("attach_name")
				+ "/0/" + mine.getLong("commit_dt") + "/0";
		try (InputStream in = new URL(picture).openStream()) {
			java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(in);
			int rgb = image.getRGB(image.getWidth() / 2, image.getHeight() / 2);
			// Reads the centre pixel as ARGB: blue is the low byte and red bits 16–23, so pure
			// blue 0xff0000ff gives 255 and 0; the bounds allow for colour shifts from
			// compression.
			assertTrue(Integer.toHexString(rgb), (rgb & 0xff) > 200 && ((rgb >> 16) & 0xff) < 60);
		}
	}

	@Test
	public void recentOnlinePagesUsersSeenLatelyFiltersNearbyAndOpensOne() throws Exception {
		// the device is in Beijing, where the users below were seen (wx4g0), but one in Shanghai
		android.location.Location fix = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(39.9087);
		fix.setLongitude(116.3975);
		android.location.LocationManager device = (android.location.LocationManager) org.robolectric.RuntimeEnvironment
				.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
		org.robolectric.Shadows.shadowOf(device).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
		// The last known location is in place before the app starts.
		org.robolectric.Shadows.shadowOf(device).setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, fix);
		TabHostAct tabs = AppHost.startLoggedIn("13800000001", "secret1", "Bee");
		// i from 10 to 30 registers 21 users, phones ending 10 to 30, each announcing itself at
		// the same spot through op 1401.
		for (int i = 10; i < 31; i++) {
			call(otherUser("139000000" + i), "\"op_type\":1401,\"gender\":\"0\",\"user_name\":\"User" + i + "\",\"locate\":\"wx4g0\"");
		}
		int bob = otherUser("13800000002");
		post(bob, "bob's whisper", 4, "");
		// One user elsewhere, shown before the nearby filter and hidden after it.
		call(otherUser("13900000099"), "\"op_type\":1401,\"gender\":\"0\",\"user_name\":\"Faraway\",\"locate\":\"wtw36x\"");
		RecentOnlineAct.startWithAvatarCheck(tabs, false);
		RecentOnlineAct recent = AppHost.follow(RecentOnlineAct.class, 5000);
		await("Faraway");
		recent.getHeader().rightButton.performClick();
		android.widget.PopupWindow filter = org.robolectric.Shadows.shadowOf(recent.getApplication()).getLatestPopupWindow();
		// Picks the nearby filter in the popup and confirms it.
		filter.getContentView().findViewById(cn.talnerex.fengwo.Activity.R.id.btn_nearby).performClick();
		filter.getContentView().findViewById(cn.talnerex.fengwo.Activity.R.id.btn_ok).performClick();
		AppHost.waitFor("nearby users only", () -> !AppHost.visibleTexts(recent).contains("Faraway"));
		await("Bob");
		android.widget.ListAdapter users = recent.listView.getRefreshableView().getAdapter();
		// Counts are compared as a difference, as in the feed test.
		int firstPage = users.getCount();
		recent.listView.startLoadMore();
		long end = System.currentTimeMillis() + 10000;
		while (users.getCount() == firstPage && System.currentTimeMillis() < end) {
			AppHost.run(100);
		}
		// With 22 nearby users, the 21 plus Bob, the next page brings the 2 the first page left
		// out.
		assertEquals(2, users.getCount() - firstPage);
		android.widget.ListView rows = recent.listView.getRefreshableView();
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (AppHost.find(rows.getChildAt(i), "Bob") != null) {
				rows.performItemClick(rows.getChildAt(i), rows.getFirstVisiblePosition() + i, 0);
			}
		}
		// Tapping Bob opens his posts; scrolling to the end shows his whisper.
		Activity space = AppHost.follow(cn.talnerex.fengwo.Activity.setting.MyPublishAct.class, 5000);
		AppHost.run(1000);
		android.widget.ListView posts = ((PullToRefreshListView) space.findViewById(ViewIds.pull_refresh_list_view))
				.getRefreshableView();
		posts.setSelection(posts.getCount() - 1);
		await("bob's whisper");
	}
}
