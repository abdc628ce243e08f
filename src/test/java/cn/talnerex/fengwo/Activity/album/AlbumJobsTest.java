/*
 * Drives the album screens end to end under Robolectric with native graphics. Other users act by
 * calling the HTTP API directly: op builds their signed request, and postPhoto uploads a picture
 * and posts it. The logged-in user acts only by clicking the app's views. Helpers find views by
 * text or grid item, and each screen change is awaited before the next step reads its state.
 * Graphics are set up before each test and all activities are closed after it.
 */
package cn.talnerex.fengwo.Activity.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.media.album.AlbumActivity;
import cn.talnerex.fengwo.Activity.message.SingleMessageDetailAct;
import cn.talnerex.fengwo.Activity.other.TabHostAct;
import cn.talnerex.fengwo.Activity.setting.MyPublishAct;
import cn.talnerex.fengwo.Activity.wxapi.WXEntryActivity;
import cn.talnerex.fengwo.host.MediaStoreProvider;
import cn.talnerex.fengwo.host.PcpServer;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.utils.Md5Utils;

/** The album jobs from the start: the album list, publishing a photo, one's own album and another user's. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumJobsTest {

	/**
	 * Sends a GET when body is null and a POST carrying body otherwise; the whole reply is read
	 * and decoded as UTF-8. getInputStream throws IOException on an HTTP error status, so a failed
	 * call fails the test.
	 */
	private static String http(String url, byte[] body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body);
			}
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** A request of the user as the app sends it (user_id and login_auth_key with the op's fields). */
	private static String op(String host, int uid, String fields, byte[] body) throws Exception {
		// fields is spliced in as the tail of one JSON object, so it must be comma-separated
		// "key":value pairs without braces; e.g. uid 7 with "op_type":"1409" gives
		// {"user_id":"7","login_auth_key":"<key>","op_type":"1409"}.
		String json = "{\"user_id\":\"" + uid + "\",\"login_auth_key\":\"" + PcpServer.get().authKey(uid) + "\"," + fields + "}";
		// The JSON travels URL-encoded in the json query parameter; body, when given, becomes the
		// POST body.
		return http(host + "?json=" + URLEncoder.encode(json, "UTF-8"), body);
	}

	/**
	 * Replaces the whole reply with the value after "name":, quoted or not, up to the next quote,
	 * comma or brace. The greedy leading .* makes the last occurrence win; e.g.
	 * {"code":0,"thread_id":"77"} with thread_id gives 77, and {"n":5} with n gives 5. If name is
	 * absent nothing matches and the reply comes back unchanged.
	 */
	private static String field(String reply, String name) {
		return reply.replaceAll(".*\"" + name + "\":\"?([^\",}]*)\"?.*", "$1");
	}

	/** Another user posts a photo to his album (upload 3002, then 1403 on channel 5); returns its thread id. */
	private static String postPhoto(int uid, String name) throws Exception {
		// A 400×300 solid-blue bitmap, so the scale sent below is 400/300 ≈ 1.33, and the
		// other-album test can check for this blue on screen.
		Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 90, jpg);
		// file_length is the JPEG's byte count, which is exactly the upload body; the attach_name
		// in the reply ties the file to the post made next.
		String attach = field(op("http://fs02.api.example/fs_client_pack.php", uid, "\"op_type\":\"3002\",\"file_type\":\"0\",\"file_length\":\""
				+ jpg.size() + "\"", jpg.toByteArray()), "attach_name");
		// Channel 5 is the one the album screens show; the attach entry names the uploaded file as
		// index 0, and the reply's thread_id is returned.
		return field(op("http://pws.api.example/", uid, "\"op_type\":\"1403\",\"channel_id\":\"5\",\"user_name\":\"" + name
				+ "\",\"gender\":\"0\",\"scale\":\"1.33\",\"attach\":[{\"attach_name\":\"" + attach
				+ "\",\"file_type\":\"0\",\"file_idx\":\"0\",\"assist\":\"0\"}]", null), "thread_id");
	}

	/** The post as the server holds it (op 1409), seen by the user. */
	private static String detail(int uid, String threadId) throws Exception {
		return op("http://pws.api.example/", uid, "\"op_type\":\"1409\",\"thread_id\":\"" + threadId + "\"", null);
	}

	/**
	 * Depth-first, pre-order search for a shown TextView whose text equals text exactly; returns
	 * the first hit or null. The instanceof check in the loop stops descent at leaf views.
	 */
	private static View withText(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The user opens the album channel (相册) on the discover tab. */
	private static AlbumListAct openAlbumList(TabHostAct tabs) throws Exception {
		// The 500 ms run lets the channel tab lay out its rows before they are searched.
		tabs.findViewById(ViewIds.channel).performClick();
		AppHost.run(500);
		View row = withText(tabs.getWindow().getDecorView(), "相册");
		// The label is not the click target, so this climbs to the nearest clickable ancestor, the
		// row.
		while (!row.isClickable()) {
			row = (View) row.getParent();
		}
		row.performClick();
		return AppHost.follow(AlbumListAct.class, 5000);
	}

	private static GridView grid(AlbumListAct list) {
		// The grid sits inside the pull-to-refresh wrapper; counts, items and cells are all read
		// from it.
		return list.pullRefreshView.getRefreshableView();
	}

	/** Taps the album of the user in the grid. */
	private static void openAlbumOf(AlbumListAct list, int uid) throws Exception {
		GridView grid = grid(list);
		// Matches the HoneyPosted behind each item by user id; throws AssertionError when no item
		// belongs to uid, so a missing album fails the test here.
		for (int i = 0; i < grid.getCount(); i++) {
			if (((HoneyPosted) grid.getItemAtPosition(i)).getUserID() == uid) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				return;
			}
		}
		throw new AssertionError("no album of " + uid);
	}

	/** From the album list's publish button: picks the newest photo of the Camera folder in the picker. */
	private static PublishAct pickPhoto(AlbumListAct list) throws Exception {
		// The list's right header image opens the photo picker.
		list.findViewById(ViewIds.sys_header_img_right).performClick();
		final AlbumActivity picker = AppHost.follow(AlbumActivity.class, 5000);
		final ListView buckets = (ListView) picker.findViewById(ViewIds.listView1);
		// Waits for exactly two bucket rows and taps the second, taken as the Camera folder.
		AppHost.waitFor("folders", () -> buckets.getChildCount() == 2);
		buckets.performItemClick(buckets.getChildAt(1), 1, 1);
		// The photo grid may not exist until the bucket opens, so both its presence and a first
		// cell are awaited.
		AppHost.waitFor("photos", () -> picker.findViewById(ViewIds.gridView1) != null
				&& ((GridView) picker.findViewById(ViewIds.gridView1)).getChildCount() > 0);
		GridView photos = (GridView) picker.findViewById(ViewIds.gridView1);
		// Tapping the cell's selection container ticks the first photo rather than opening it;
		// check_ok then hands the choice on to PublishAct.
		photos.getChildAt(0).findViewById(ViewIds.mutiple_gallery_item_selected_container).performClick();
		picker.findViewById(ViewIds.check_ok).performClick();
		return AppHost.follow(PublishAct.class, 5000);
	}

	@org.junit.Before
	public void graphics() {
		AppHost.initGraphics();
	}

	@After
	public void leave() {
		AppHost.closeAll();
	}

	@Test
	public void albumListShowsAlbumsPagesAndRefreshes() throws Exception {
		// Bob's 21 photos are one more than the 20 the grid's first page shows.
		TabHostAct tabs = AppHost.startLoggedIn("13800001710", "secret1", "Ann");
		int bob = PcpServer.get().register("13800001799", Md5Utils.md5Text("pw2"));
		for (int i = 0; i < 21; i++) {
			postPhoto(bob, "Bob");
		}
		final AlbumListAct list = openAlbumList(tabs);
		// Waiting for refreshing to end as well ensures the first load has finished, not just that
		// items arrived.
		AppHost.waitFor("first page", () -> grid(list).getCount() == 20 && !list.pullRefreshView.isRefreshing());
		// Each item is one photo, yet Bob's cell shows his total of 21, not the 20 on the page.
		assertEquals("21", ((TextView) grid(list).getChildAt(0).findViewById(ViewIds.albumset_count)).getText().toString());

		list.pullRefreshView.startLoadMore();
		// Loading more appends the one remaining photo: 20 + 1 = 21.
		AppHost.waitFor("next page", () -> grid(list).getCount() == 21 && !list.pullRefreshView.isRefreshing());

		final String newest = postPhoto(bob, "Bob");
		// A refresh replaces the list with the newest page, so the count falls back to 20 and the
		// new photo leads.
		list.pullRefreshView.setRefreshing();
		AppHost.waitFor("refreshed", () -> grid(list).getCount() == 20
				&& newest.equals(((HoneyPosted) grid(list).getItemAtPosition(0)).getThreadID()));
		// Gives the first cell time to bind before its count, now 22, is read.
		AppHost.run(300);
		assertEquals("22", ((TextView) grid(list).getChildAt(0).findViewById(ViewIds.albumset_count)).getText().toString());
	}

	@Test
	public void publishedPhotoShowsInOwnAlbumSmallOneAndLowLevelAreRefused() throws Exception {
		// The fake media store starts with only a 150×150 image, which publishing rejects in a
		// dialog.
		MediaStoreProvider.install();
		MediaStoreProvider.addImage("Camera", "small.jpg", 150, 150, Color.RED, 1000);
		TabHostAct tabs = AppHost.startLoggedIn("13800001711", "secret1", "Ann");
		int me = PcpServer.get().loggedInUser();
		final AlbumListAct list = openAlbumList(tabs);

		final PublishAct small = pickPhoto(list);
		AppHost.waitFor("too small", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("图片尺寸太小", shadowOf(dialog).getMessage().toString());
		// The dialog's positive button closes PublishAct and returns to the list.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.follow(AlbumListAct.class, 5000);
		assertTrue(small.isFinishing());

		// a user whose charm (star) level is 0 may not publish
		MediaStoreProvider.addImage("Camera", "big.jpg", 800, 600, Color.GREEN, 2000);
		// The 800×600 image passes the size check; this time the refusal comes from the user's
		// level.
		final PublishAct refused = pickPhoto(list);
		// Publish is tapped only after PublishAct's attach is set, i.e. once the picked image is
		// compressed.
		AppHost.waitFor("compressed", () -> refused.attach != null);
		refused.findViewById(ViewIds.sys_header_btn_right).performClick();
		AppHost.run(500);
		assertEquals("魅力等级过低，无法发布", ShadowToast.getTextOfLatestToast());
		refused.findViewById(ViewIds.sys_header_btn_left).performClick();
		AppHost.follow(AlbumListAct.class, 5000);
		// The refused publish left nothing on the server, so the list stays empty.
		assertEquals(0, grid(list).getCount());

		// Raising star_level to 1 on the server is what lets the same flow succeed.
		PcpServer.get().setProfile(me, "{\"star_level\":1}");
		PublishAct publish = pickPhoto(list);
		AppHost.waitFor("compressed", () -> publish.attach != null);
		publish.findViewById(ViewIds.sys_header_btn_right).performClick();
		// The longer 15 s wait allows for the publish round trip before the list returns.
		AppHost.follow(AlbumListAct.class, 15000);
		AppHost.waitFor("own album shown", () -> grid(list).getCount() == 1
				&& ((HoneyPosted) grid(list).getItemAtPosition(0)).getUserID() == me);
		String posted = ((HoneyPosted) grid(list).getItemAtPosition(0)).getThreadID();
		// The server's copy confirms the post went to channel 5.
		assertTrue(detail(me, posted).contains("\"channel_id\":5"));
	}

	@Test
	public void ownAlbumSwipesPagesShowsPraiseAndDeletes() throws Exception {
		TabHostAct tabs = AppHost.startLoggedIn("13800001712", "secret1", "Ann");
		int me = PcpServer.get().loggedInUser();
		// Bob is registered only to act on Ann's oldest photo.
		int bob = PcpServer.get().register("13800001799", Md5Utils.md5Text("pw2"));
		// The first photo posted is the oldest, so it lands on the second page of Ann's album.
		String first = postPhoto(me, "Ann");
		for (int i = 0; i < 20; i++) {
			postPhoto(me, "Ann");
		}
		// Bob's op 1422 on that photo is what later gives its page a count of 1 while the others
		// show 0.
		op("http://pws.api.example/", bob, "\"op_type\":\"1422\",\"action_type\":\"2\",\"thread_id\":\"" + first + "\"", null);
		final AlbumListAct list = openAlbumList(tabs);
		AppHost.waitFor("albums", () -> grid(list).getCount() == 20);
		openAlbumOf(list, me);
		final AlbumMineDetailAct mine = AppHost.follow(AlbumMineDetailAct.class, 5000);
		// The label reads position/total, and the total of 21 is known before the second page is
		// loaded.
		AppHost.waitFor("photos", () -> "1/21".equals(mine.titleBar.label.getText().toString()));

		// the oldest photo is on the next page: swipe to the end and pull up
		mine.viewPager.setCurrentItem(19, false);
		// setCurrentItem(19, false) jumps without animation, so the label updates at once: index
		// 19 shows as 20.
		assertEquals("20/21", mine.titleBar.label.getText().toString());
		mine.refreshLayout.startLoadMore();
		// Loading more adds the 21st, oldest photo to the pager's adapter.
		AppHost.waitFor("next page", () -> mine.viewPager.getAdapter().getCount() == 21);
		mine.viewPager.setCurrentItem(20);
		assertEquals("21/21", mine.titleBar.label.getText().toString());
		AppHost.run(300);
		List<String> praise = new ArrayList<String>();
		// Only pages the ViewPager keeps attached are its children, so this reads the current page
		// and its neighbours.
		for (int i = 0; i < mine.viewPager.getChildCount(); i++) {
			praise.add(((TextView) mine.viewPager.getChildAt(i).findViewById(ViewIds.count)).getText().toString());
		}
		// The last page shows Bob's 1 and its neighbour shows 0; the list itself is the failure
		// message.
		assertTrue(praise.toString(), praise.contains("0") && praise.contains("1"));

		// Deletes the current, oldest photo after confirming, which leaves 20 photos.
		mine.titleBar.rightIcon.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.waitFor("deleted", () -> "20/20".equals(mine.titleBar.label.getText().toString()));
		// The server now answers code -2 for the deleted thread.
		assertTrue(detail(me, first).contains("\"code\":-2"));
	}

	@Test
	public void othersAlbumPraisesSharesChatsAndOpensPosts() throws Exception {
		TabHostAct tabs = AppHost.startLoggedIn("13800001713", "secret1", "Ann");
		int me = PcpServer.get().loggedInUser();
		int bob = PcpServer.get().register("13800001799", Md5Utils.md5Text("pw2"));
		String photo = postPhoto(bob, "Bob");
		final AlbumListAct list = openAlbumList(tabs);
		AppHost.waitFor("albums", () -> grid(list).getCount() == 1);
		openAlbumOf(list, bob);
		final AlbumOthersDetailAct other = AppHost.follow(AlbumOthersDetailAct.class, 5000);
		AppHost.waitFor("photos", () -> "1/1".equals(other.titleBar.label.getText().toString()));
		// The header shows the album owner's name.
		assertEquals("Bob", ((TextView) other.findViewById(ViewIds.name)).getText().toString());
		// the photo (a blue picture) shows in its page
		final ImageView image = (ImageView) other.viewPager.getChildAt(0).findViewById(ViewIds.image);
		// Once the drawable is set, the activity is screenshotted with native graphics to a file.
		AppHost.waitFor("photo", () -> image.getDrawable() != null);
		File shot = new File("target/album-others.png");
		AppHost.screenshot(other, shot);
		int[] at = new int[2];
		image.getLocationInWindow(at);
		// The pixel at the image's centre, in window coordinates, must be the blue of postPhoto's
		// bitmap, proving the picture was really drawn.
		assertEquals(Color.BLUE, BitmapFactory.decodeFile(shot.getPath()).getPixel(at[0] + image.getWidth() / 2,
				at[1] + image.getHeight() / 2));
		assertEquals("0", other.praiseCountText.getText().toString());

		other.findViewById(ViewIds.zan_rl).performClick();
		// One tap praises; a second tap leaves the count at 1, neither undoing nor doubling the
		// praise.
		assertEquals("1", other.praiseCountText.getText().toString());
		other.findViewById(ViewIds.zan_rl).performClick();
		assertEquals("1", other.praiseCountText.getText().toString());
		// The praise reaches the server later than the screen updates, hence the wait.
		AppHost.waitFor("praised on the server", () -> detail(me, photo).contains("\"is_commended\":1"));

		// The right icon opens the share screen; finishing it returns to the album.
		other.titleBar.rightIcon.performClick();
		AppHost.follow(WXEntryActivity.class, 5000).finish();
		AppHost.follow(AlbumOthersDetailAct.class, 5000);

		other.findViewById(ViewIds.head).performClick();
		MyPublishAct posts = AppHost.follow(MyPublishAct.class, 5000);
		// The head opens Bob's posts, keyed by his user id.
		assertEquals(bob, posts.getIntent().getIntExtra("KEY_USER_ID", 0));
		posts.finish();
		AppHost.follow(AlbumOthersDetailAct.class, 5000);

		other.findViewById(ViewIds.chat).performClick();
		SingleMessageDetailAct chat = AppHost.follow(SingleMessageDetailAct.class, 5000);
		// The chat button opens a conversation with Bob, again keyed by his id.
		assertEquals(bob, chat.getIntent().getIntExtra("KEY_USER_ID", 0));
	}
}
