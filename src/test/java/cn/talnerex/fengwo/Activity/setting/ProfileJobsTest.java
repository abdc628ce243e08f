/*
 * Covers the Mine tab's profile, posts, account bindings and invites. It uses helpers from
 * SettingJobsTest to reach each screen, and SettingJobsTest.backToTabs after every test. PcpServer
 * provides accounts, profiles and verify codes, while ApiServer holds posts and uploaded avatars.
 * MediaStoreProvider supplies the photos that the album and crop screens list. Native graphics
 * mode lets views be drawn and read pixel by pixel, and the invite test reads the static lists of
 * shares kept by the WeChat, Weibo and QQ SDK classes.
 */
package cn.talnerex.fengwo.Activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.talnerex.fengwo.Activity.setting.SettingJobsTest.alert;
import static cn.talnerex.fengwo.Activity.setting.SettingJobsTest.clickRow;
import static cn.talnerex.fengwo.Activity.setting.SettingJobsTest.findText;
import static cn.talnerex.fengwo.Activity.setting.SettingJobsTest.mineTab;
import static cn.talnerex.fengwo.Activity.setting.SettingJobsTest.openFromMine;
import static cn.talnerex.fengwo.AppHost.waitFor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.TabHostAct;
import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.Activity.find.MyPublishFindDetailAct;
import cn.talnerex.fengwo.adapter.FeedItem;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshListView;
import cn.talnerex.fengwo.Activity.media.album.AlbumActivity;
import cn.talnerex.fengwo.Activity.media.crop.CropActivity;
import cn.talnerex.fengwo.host.ApiServer;
import cn.talnerex.fengwo.host.MediaStoreProvider;
import cn.talnerex.fengwo.host.PcpServer;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.utils.Md5Utils;
import com.sina.weibo.sdk.api.WeiboSDK;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/** Profile, own posts, account and invites, each from the start as a user in China runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {

	@After
	public void settle() throws Exception {
		SettingJobsTest.backToTabs();
	}

	@Test
	public void profileNicknameSignatureAndAvatarAreCheckedAndSaved() throws Exception {
		TabHostAct tab = mineTab();
		int me = PcpServer.get().loggedInUser();
		MyPublishAct space = openFromMine(tab, ViewIds.mine_profile_layout, MyPublishAct.class);
		// The space shows the name Tester for the account these tests use.
		assertTrue(AppHost.visibleTexts(space).contains("Tester"));
		space.getHeader().rightButton.performClick();
		PersonalProfileAct profile = AppHost.follow(PersonalProfileAct.class, 5000);
		clickRow(profile, "昵称");
		ProfileEditorAct editor = AppHost.follow(ProfileEditorAct.class, 5000);
		// 6/20 is the counter: the 6 characters of Tester against a 20-character limit.
		assertTrue(AppHost.visibleTexts(editor).containsAll(Arrays.asList("Tester", "6/20")));
		EditText edit = (EditText) editor.findViewById(ViewIds.profile_edit_text);
		edit.setText("");
		editor.findViewById(ViewIds.sys_header_btn_left).performClick();
		AppHost.run(300);
		// The left header button leaves the editor only with a non-empty name. With an empty name
		// the editor stays open.
		assertFalse("an empty nickname is refused", editor.isFinishing());
		edit.setText("A very long nickname that goes on");
		// Input is cut at 20 characters. A very long nickname is exactly 20 characters, so the
		// counter reads 20/20.
		assertEquals("A very long nickname", edit.getText().toString());
		assertTrue(AppHost.visibleTexts(editor).contains("20/20"));
		edit.setText("Newname");
		editor.findViewById(ViewIds.sys_header_btn_left).performClick();
		profile = AppHost.follow(PersonalProfileAct.class, 5000);
		assertTrue(AppHost.visibleTexts(profile).contains("Newname"));
		// The profile's right header button sends the edit. The server profile then holds the new
		// name.
		profile.getHeader().rightButton.performClick();
		waitFor("saved on the server", () -> PcpServer.get().profile(me).contains("\"name\":\"Newname\""));

		MediaStoreProvider.install();
		// Adds an 800x600 blue picture to the Camera bucket.
		MediaStoreProvider.addImage("Camera", "me.jpg", 800, 600, Color.BLUE, 1000);
		pickAvatar(profile, 1);
		waitFor("avatar uploaded", () -> ApiServer.get().avatarOf(me) != null);
		byte[] avatar = ApiServer.get().avatarOf(me);
		// The 800x600 photo is cropped, and the avatar uploaded to the server is 500 pixels wide.
		assertEquals(500, BitmapFactory.decodeByteArray(avatar, 0, avatar.length).getWidth());
		profile.finish();
		space = AppHost.follow(MyPublishAct.class, 5000);
		// the preview's animation reposts itself until the clock moves on, as a device's clock does
		Thread clock = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted()) {
				ShadowSystemClock.advanceBy(16, TimeUnit.MILLISECONDS);
				try {
					Thread.sleep(4);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		clock.start();
		try {
			space.avatarView.performClick();
			final AvatarPreViewAct preview = AppHost.follow(AvatarPreViewAct.class, 5000);
			final ImageView shown = preview.avatarView.avatarView;
			waitFor("avatar previewed", () -> shown.getDrawable() instanceof BitmapDrawable);
			Bitmap big = ((BitmapDrawable) shown.getDrawable()).getBitmap();
			assertEquals("the uploaded avatar, squared", 500, big.getWidth());
			AppHost.run(500);
			// A single touch down at (10, 10) on the preview is enough to close it.
			preview.avatarView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
			waitFor("a tap closes the preview", preview::isFinishing);
		} finally {
			// Stopped and joined even when an assertion fails, so that the thread no longer moves
			// the clock once the test has ended.
			clock.interrupt();
			clock.join();
		}
		space = AppHost.follow(MyPublishAct.class, 5000);
		space.findViewById(ViewIds.my_space_signature).performClick();
		PersonalSignatureEditAct signature = AppHost.follow(PersonalSignatureEditAct.class, 5000);
		// A 40-digit text is cut at the 30-character limit.
		signature.signatureEdit.setText("0123456789012345678901234567890123456789");
		assertEquals(30, signature.signatureEdit.getText().length());
		assertTrue(AppHost.visibleTexts(signature).contains("30/30"));
		// Leading and trailing spaces are trimmed before saving, so the server receives hello
		// there.
		signature.signatureEdit.setText("  hello there ");
		signature.getHeader().rightButton.performClick();
		waitFor("signature saved", () -> PcpServer.get().profile(me).contains("\"signature\":\"hello there\""));

		// a second picture: the space opened again shows it, not the first one that it kept in memory
		SettingJobsTest.backToTabs();
		space = openFromMine(tab, ViewIds.mine_profile_layout, MyPublishAct.class);
		final View shownAvatar = space.avatarView;
		// Polls the drawn centre pixel. A strong blue with little red means the first avatar is
		// shown.
		waitFor("the blue avatar in the space", () -> Color.blue(centerColor(shownAvatar)) > 200 && Color.red(centerColor(shownAvatar)) < 60);
		space.getHeader().rightButton.performClick();
		profile = AppHost.follow(PersonalProfileAct.class, 5000);
		// A red picture added as the bucket's second photo.
		MediaStoreProvider.addImage("Camera", "you.jpg", 800, 600, Color.RED, 2000);
		pickAvatar(profile, 2);
		SettingJobsTest.backToTabs();
		final View shownAgain = openFromMine(tab, ViewIds.mine_profile_layout, MyPublishAct.class).avatarView;
		// The reopened space must draw the red picture, not the blue one shown earlier.
		waitFor("the red avatar in the space", () -> Color.red(centerColor(shownAgain)) > 200 && Color.blue(centerColor(shownAgain)) < 60);
	}

	/** The colour at the middle of the view as drawn. */
	private static int centerColor(View view) {
		// Draws the view into a bitmap of its own size and reads the middle pixel. A view with
		// zero width or height makes createBitmap throw, so the view must already be laid out.
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return shot.getPixel(view.getWidth() / 2, view.getHeight() / 2);
	}

	/** Picks the newest photo of the album's camera bucket, holding this many photos, as the avatar, and crops it. */
	private static void pickAvatar(PersonalProfileAct profile, final int photos) throws Exception {
		clickRow(profile, "头像");
		final AlbumActivity album = AppHost.follow(AlbumActivity.class, 5000);
		final ListView buckets = (ListView) album.findViewById(ViewIds.listView1);
		// Exactly two bucket rows must be listed. The row at position 1 is the one opened.
		waitFor("buckets", () -> buckets.getChildCount() == 2);
		buckets.performItemClick(buckets.getChildAt(1), 1, 1);
		// The grid appears only after the bucket opens, and it must hold exactly the given number
		// of cells before one is picked.
		waitFor("photos", () -> album.findViewById(ViewIds.gridView1) != null
				&& ((GridView) album.findViewById(ViewIds.gridView1)).getChildCount() == photos);
		GridView grid = (GridView) album.findViewById(ViewIds.gridView1);
		// Picks the grid's first cell.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		final CropActivity crop = AppHost.follow(CropActivity.class, 5000);
		final ViewGroup cropView = (ViewGroup) crop.findViewById(ViewIds.cropView);
		// The crop view's first child must show the photo before OK is pressed.
		waitFor("photo in the crop", () -> ((ImageView) cropView.getChildAt(0)).getDrawable() != null);
		crop.findViewById(ViewIds.btn_ok).performClick();
		// After the crop, the profile screen returns within 10 s.
		AppHost.follow(PersonalProfileAct.class, 10000);
	}

	@Test
	public void anotherUsersSpaceShowsTheirNameAndPosts() throws Exception {
		TabHostAct tab = mineTab();
		int other = PcpServer.get().register("13800000033", Md5Utils.md5Text("other33"));
		PcpServer.get().setProfile(other, "{\"name\":\"Olga\",\"gender\":2,\"signature\":\"hi all\"}");
		// Olga gets one post before her space is opened.
		ApiServer.get().addPost(other, 4, "olga whispers");
		// her zone background, as her app uploads it (op 3005)
		PcpServer.get().login(other, Md5Utils.md5Text("other33"));
		java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
		// A 300x150 JPEG written with ImageIO. Its width of 300 is what the background check below
		// looks for.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(300, 150, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		String json = "{\"op_type\":3005,\"user_id\":\"" + other + "\",\"login_auth_key\":\"" + PcpServer.get().authKey(other) + "\"}";
		// The picture is POSTed as the request body, with the op 3005 JSON and Olga's auth key
		// from the login above in the query.
		java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL("http://pbsfs.api.example/blog_file_pack.php?json="
				+ java.net.URLEncoder.encode(json, "UTF-8")).openConnection();
		post.setDoOutput(true);
		post.getOutputStream().write(jpeg.toByteArray());
		// Opening and closing the input stream sends the request and waits for the response.
		post.getInputStream().close();
		MyPublishAct.start(tab, other, "Olga");
		final MyPublishAct space = AppHost.follow(MyPublishAct.class, 5000);
		// shown on this first visit, as it arrives
		final ImageView back = (ImageView) space.findViewById(ViewIds.bg_image_view);
		waitFor("her zone background", () -> back.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) back.getDrawable()).getBitmap().getWidth() == 300);
		final ListView list = ((PullToRefreshListView) space.findViewById(ViewIds.pull_refresh_list_view)).getRefreshableView();
		// Exactly one post row, together with her signature hi all, must show.
		waitFor("her post and signature", () -> postRows(list).size() == 1 && AppHost.visibleTexts(space).contains("hi all"));
		assertEquals("olga whispers", ((HoneyPosted) ((FeedItem) list.getItemAtPosition(postRows(list).get(0))).data).getContent());
		assertTrue(AppHost.visibleTexts(space).contains("Olga"));
		// Another user's space shows the bottom bar with the 通话 call button.
		assertTrue(space.findViewById(ViewIds.icbtn_bottom).isShown());
		assertEquals("通话", ((android.widget.TextView) space.findViewById(ViewIds.icbtn_bottom_call)).getText().toString());
	}

	/** The list positions of the posts (rows of type 0) shown, newest first. */
	private static java.util.List<Integer> postRows(ListView list) {
		// A FeedItem whose width field is 0 counts as a post, and any other item is skipped. The
		// positions are returned in list order.
		java.util.List<Integer> rows = new java.util.ArrayList<Integer>();
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof FeedItem && ((FeedItem) item).width == 0) {
				rows.add(i);
			}
		}
		return rows;
	}

	@Test
	public void myPostsAreListedOpenedAndDeleted() throws Exception {
		TabHostAct tab = mineTab();
		int me = PcpServer.get().loggedInUser();
		// Keeps the first post's id so that its deletion can be checked on the server.
		final String first = ApiServer.get().addPost(me, 4, "first whisper");
		ApiServer.get().addPost(me, 4, "second whisper");
		final MyPublishAct space = openFromMine(tab, ViewIds.complex_private_talk_publish, MyPublishAct.class);
		final ListView list = ((PullToRefreshListView) space.findViewById(ViewIds.pull_refresh_list_view)).getRefreshableView();
		waitFor("two posts", () -> postRows(list).size() == 2);
		// The first post row is the newer post, second whisper, and it opens in the detail screen.
		list.performItemClick(null, postRows(list).get(0), 0);
		MyPublishFindDetailAct detail = AppHost.follow(MyPublishFindDetailAct.class, 5000);
		AppHost.run(500);
		assertTrue(AppHost.visibleTexts(detail).contains("second whisper"));
		detail.finish();
		AppHost.follow(MyPublishAct.class, 5000);
		// Calls the long-click listener directly for the second post row, first whisper. This
		// opens the 操作 list, whose item 0 deletes the post.
		list.getOnItemLongClickListener().onItemLongClick(list, null, postRows(list).get(1), 0);
		assertTrue(AppHost.dialogTexts().contains("操作"));
		alert().getListView().performItemClick(null, 0, 0);
		// Deletion is checked both on the server and in the list.
		waitFor("deleted", () -> !ApiServer.get().hasPost(first) && postRows(list).size() == 1);
		HoneyPosted left = (HoneyPosted) ((FeedItem) list.getItemAtPosition(postRows(list).get(0))).data;
		assertEquals("second whisper", left.getContent());
	}

	/**
	 * Searches depth first and returns the first EditText in child order, or null if there is
	 * none. It is used to reach the input inside an alert's window.
	 */
	private static EditText editIn(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = editIn(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void accountChangesThePasswordAfterCheckingTheOldOne() throws Exception {
		TabHostAct tab = mineTab();
		int me = PcpServer.get().loggedInUser();
		MyAccountAct account = openFromMine(tab, ViewIds.account, MyAccountAct.class);
		// The account screen shows the user id and the phone number with its +86 prefix.
		assertTrue(AppHost.visibleTexts(account).containsAll(Arrays.asList(String.valueOf(me), "+8613800000022")));
		clickRow(account, "修改密码");
		editIn(alert().getWindow().getDecorView()).setText("wrong1");
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.run(300);
		// A wrong old password gives 原密码错误 and leaves the account screen on top.
		assertTrue(AppHost.dialogTexts().contains("原密码错误"));
		assertTrue(AppHost.top() == account);
		clickRow(account, "修改密码");
		// The correct old password opens the password editor.
		editIn(alert().getWindow().getDecorView()).setText("secret22");
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		EditPasswordAct edit = AppHost.follow(EditPasswordAct.class, 5000);
		((EditText) edit.findViewById(ViewIds.edit_password_ui_et_input_password)).setText("newpass9");
		((EditText) edit.findViewById(ViewIds.edit_password_ui_et_confirm_password)).setText("newpass9");
		edit.findViewById(ViewIds.edit_password_ui_btn_ok).performClick();
		waitFor("new password", () -> PcpServer.get().login(me, Md5Utils.md5Text("newpass9")));
		// After the change, the old password no longer logs in.
		assertFalse(PcpServer.get().login(me, Md5Utils.md5Text("secret22")));
	}

	@Test
	public void qqAndWeiboAreBoundThroughTheirStandInsAndUnbound() throws Exception {
		TabHostAct tab = mineTab();
		MyAccountAct account = openFromMine(tab, ViewIds.account, MyAccountAct.class);
		clickRow(account, "腾讯账号");
		waitFor("bound", () -> AppHost.dialogTexts().contains("绑定成功"));
		// Binding QQ stores a non-empty Tencent uid in the local user info.
		assertFalse(AccountManager.getInstance().getUserInfo().getTencentUid().isEmpty());
		// Waits 2.5 s before clicking the row again, which now opens the unbind screen.
		AppHost.run(2500);
		clickRow(account, "腾讯账号");
		UnBindTencentAct unbind = AppHost.follow(UnBindTencentAct.class, 5000);
		unbind.findViewById(ViewIds.btn_unbind).performClick();
		// Unbinding first asks 确定要解除绑定吗？, and only the positive button clears the uid.
		assertTrue(AppHost.dialogTexts().contains("确定要解除绑定吗？"));
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.follow(MyAccountAct.class, 10000);
		assertTrue(AccountManager.getInstance().getUserInfo().getTencentUid().isEmpty());

		clickRow(account, "新浪微博账号");
		waitFor("weibo bound", () -> AppHost.dialogTexts().contains("绑定成功")
				&& !AccountManager.getInstance().getUserInfo().getSinaUid().isEmpty());
		AppHost.run(2500);
		clickRow(account, "新浪微博账号");
		UnBindSinaAct unbindSina = AppHost.follow(UnBindSinaAct.class, 5000);
		unbindSina.findViewById(ViewIds.btn_unbind).performClick();
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.follow(MyAccountAct.class, 10000);
		// The Sina uid is cleared locally after unbinding.
		waitFor("weibo unbound", () -> AccountManager.getInstance().getUserInfo().getSinaUid().isEmpty());
	}

	@Test
	public void phoneIsUnboundOnlyBesideAnotherBindingAndBoundAgainWithItsCode() throws Exception {
		TabHostAct tab = mineTab();
		final MyAccountAct account = openFromMine(tab, ViewIds.account, MyAccountAct.class);
		clickRow(account, "绑定手机号");
		UnBindPhoneAct unbind = AppHost.follow(UnBindPhoneAct.class, 5000);
		unbind.findViewById(ViewIds.alreadybind_text_unbindRl).performClick();
		AppHost.run(500);
		// With only the phone bound, unbinding is refused with 至少要保留一种绑定方式 and the number stays.
		assertTrue(AppHost.dialogTexts().contains("至少要保留一种绑定方式"));
		assertEquals("+8613800000022", AccountManager.getInstance().getUserInfo().getPhoneNumber());
		unbind.finish();
		AppHost.follow(MyAccountAct.class, 5000);
		clickRow(account, "腾讯账号");
		waitFor("qq bound", () -> AppHost.dialogTexts().contains("绑定成功"));
		AppHost.run(2500);
		// With QQ bound, the phone row is labelled with the number itself, so it is clicked by
		// that text.
		clickRow(account, "+8613800000022");
		unbind = AppHost.follow(UnBindPhoneAct.class, 5000);
		unbind.findViewById(ViewIds.alreadybind_text_unbindRl).performClick();
		// With another binding in place, unbinding succeeds and the stored number becomes empty.
		waitFor("phone unbound", () -> AccountManager.getInstance().getUserInfo().getPhoneNumber().isEmpty());
		AppHost.follow(MyAccountAct.class, 5000);
		// The phone row then reads 绑定手机号 with 未绑定 (not bound).
		waitFor("phone row unbound", () -> AppHost.visibleTexts(account).containsAll(Arrays.asList("绑定手机号", "未绑定", "新浪微博账号")));
		clickRow(account, "绑定手机号");
		BindPhoneAct bind = AppHost.follow(BindPhoneAct.class, 5000);
		((EditText) bind.findViewById(ViewIds.phone_number)).setText("13800000044");
		bind.findViewById(ViewIds.submit).performClick();
		BindPhoneVerifyAct verify = AppHost.follow(BindPhoneVerifyAct.class, 10000);
		((EditText) verify.findViewById(ViewIds.verify_code)).setText(PcpServer.get().verifyCode("+8613800000044"));
		verify.findViewById(ViewIds.submit).performClick();
		waitFor("phone bound", () -> "+8613800000044".equals(AccountManager.getInstance().getUserInfo().getPhoneNumber()));
	}

	private static Intent invite(TabHostAct tab, String option) throws Exception {
		// Taps the option's image beside its label, records the next activity intent, then
		// finishes activities until the tabs are on top again. peekNextStartedActivity leaves the
		// intent queued and returns null when none was started.
		InviteFriendsAct invite = openFromMine(tab, ViewIds.invite_friends, InviteFriendsAct.class);
		((View) findText(invite.getWindow().getDecorView(), option).getParent()).findViewById(ViewIds.option_image).performClick();
		AppHost.run(500);
		Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		// Waits up to 500 ms for whatever activity the option opened, then closes activities one
		// by one with 200 ms runs between them.
		AppHost.follow(Activity.class, 500);
		while (AppHost.top() != tab) {
			AppHost.top().finish();
			AppHost.run(200);
			AppHost.follow(Activity.class, 500);
		}
		return next;
	}

	@Test
	public void invitesGoToWeChatWeiboQqQzoneAndTheSmsScreen() throws Exception {
		TabHostAct tab = mineTab();
		// Every shared link must begin with this prefix carrying the user id.
		String link = "http://invite-site.example?user_id=" + PcpServer.get().loggedInUser() + "&";
		assertEquals(".wxapi.WXEntryActivity", invite(tab, "微信好友").getComponent().getShortClassName());
		assertEquals(".wxapi.WXEntryActivity", invite(tab, "微信朋友圈").getComponent().getShortClassName());
		// Both WeChat options go through WXEntryActivity, and each one records one request, making
		// two in all.
		assertEquals(2, WXAPIFactory.sent.size());
		String authKey = AccountManager.getInstance().getUserInfo().getAuthKey();
		assertFalse(authKey.isEmpty());
		for (BaseReq req : WXAPIFactory.sent) {
			assertTrue(((SendMessageToWX.Req) req).message.mediaObject.webpageUrl.startsWith(link));
			// a public link carries no session key
			assertFalse(((SendMessageToWX.Req) req).message.mediaObject.webpageUrl.contains(authKey));
		}
		// The Weibo intent carries its error-code extra, and the shared text includes the invite
		// link.
		assertTrue(invite(tab, "新浪微博").hasExtra("weibo_stand_in_err_code"));
		assertTrue(WeiboSDK.sent.get(0).text.contains(link));
		invite(tab, "QQ好友");
		// The QQ share is recorded asynchronously, so the test waits for it before checking its
		// target URL.
		waitFor("shared to QQ", () -> QQShare.shared.size() == 1);
		assertTrue(QQShare.shared.get(0).getString(QQShare.SHARE_TO_QQ_TARGET_URL).startsWith(link));
		invite(tab, "QQ空间");
		waitFor("shared to Qzone", () -> Tencent.qzoneShared.size() == 1);
		assertTrue(Tencent.qzoneShared.get(0).getString("targetUrl").startsWith(link));
		// The SMS option opens the app's own PhoneContactAct.
		assertEquals(PhoneContactAct.class.getName(), invite(tab, "短信").getComponent().getClassName());
	}
}
