/*
 * Drives the Mine tab and the settings screens from start to end under Robolectric in the zh-rCN
 * locale, checking both the Chinese texts on screen and what PcpServer, ApiServer and
 * SettingsManager end up holding. Each test starts with a new logged-in launch through mineTab.
 * Screens open and close only while AppHost.follow steps the app, so every click that starts or
 * finishes a screen is followed by a follow call for the screen expected next. The static helpers
 * here are also used by ThirdAccountFriendsTest through static imports.
 */
package cn.talnerex.fengwo.Activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.friends.FriendAct;
import cn.talnerex.fengwo.Activity.message.AssistantMessageDetailAct;
import cn.talnerex.fengwo.Activity.other.BlacklistAct;
import cn.talnerex.fengwo.Activity.other.MainAct;
import cn.talnerex.fengwo.Activity.other.PhoneNestAssistantAct;
import cn.talnerex.fengwo.Activity.other.ReportAct;
import cn.talnerex.fengwo.Activity.other.TabHostAct;
import cn.talnerex.fengwo.Activity.other.WebviewBrowserAct;
import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.custom_view.MineComplexButton;
import cn.talnerex.fengwo.custom_view.bubble.BubbleStyle;
import cn.talnerex.fengwo.host.ApiServer;
import cn.talnerex.fengwo.host.PcpServer;
import cn.talnerex.fengwo.service.SettingsManager;

/** The Mine tab and the settings screens, each from the start as a user in China runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SettingJobsTest {

	/**
	 * The user goes back to the main tabs, so the work the screens post while they close runs now and not
	 * into the next test's start.
	 */
	@After
	public void settle() throws Exception {
		backToTabs();
	}

	/**
	 * Finishes the top screen and lets follow close it, until TabHostAct or MainAct is on top, no
	 * screen is open, or ten rounds have passed; the bound stops a screen that never closes from
	 * looping forever. follow(Activity.class) returns once any unfinished screen is on top, which
	 * after the close is the one below.
	 */
	static void backToTabs() throws Exception {
		for (int i = 0; i < 10 && AppHost.top() != null && !(AppHost.top() instanceof TabHostAct)
				&& !(AppHost.top() instanceof MainAct); i++) {
			AppHost.top().finish();
			AppHost.run(100);
			AppHost.follow(Activity.class, 1000);
		}
		// This runs even when nothing had to be closed, so work the last screen posted still gets
		// looper time.
		AppHost.run(300);
	}

	/**
	 * Depth-first search for the first TextView, in child order, whose text equals this text
	 * exactly, or null. Unlike AppHost.find it also looks inside views that are not visible.
	 */
	static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the row that shows this text. */
	static void clickRow(Activity screen, String text) {
		// The whole window is searched, the header and any overlay included.
		View view = findText(screen.getWindow().getDecorView(), text);
		// On failure the message lists the texts that were visible, to show what the screen held
		// instead.
		assertTrue(text + " in " + AppHost.visibleTexts(screen), view != null);
		// The matched label is usually not the clickable view, so the search climbs to the nearest
		// ancestor that has a click listener. If none has one, it stops at the window's root and
		// no listener runs.
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/**
	 * The latest dialog Robolectric saw, cast to AlertDialog: null if no dialog was shown, a
	 * ClassCastException if that dialog is another type.
	 */
	static AlertDialog alert() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static TabHostAct mineTab() throws Exception {
		// A new launch and login each time; the feedback test expects this phone number to come
		// back as "+8613800000022".
		TabHostAct tab = AppHost.startLoggedIn("13800000022", "secret22", "Tester");
		tab.findViewById(R.id.mine).performClick();
		// 500 ms lets the Mine tab build its content before the test reads it.
		AppHost.run(500);
		return tab;
	}

	static <T extends Activity> T openFromMine(TabHostAct tab, int row, Class<T> screen) throws Exception {
		View view = tab.findViewById(row);
		// A MineComplexButton row keeps its click listener on its holder's container, so the click
		// goes there and not to the outer view.
		if (view instanceof MineComplexButton) {
			view = ((MineComplexButton) view).getHolder().container;
		}
		view.performClick();
		return AppHost.follow(screen, 5000);
	}

	@Test
	public void mineTabShowsProfileAndCollectsHoneyOnceADay() throws Exception {
		final TabHostAct tab = mineTab();
		final int me = PcpServer.get().loggedInUser();
		final MineComplexButton honey = (MineComplexButton) tab.findViewById(ViewIds.complex_honey);
		// Waits until the nickname, the "蜂窝号：" line with the user id, and the honey count matching
		// the server's count are all shown.
		AppHost.waitFor("profile and honey", () -> AppHost.visibleTexts(tab).containsAll(Arrays.asList("Tester", "蜂窝号：" + me))
				&& String.valueOf(PcpServer.get().honey(me)).equals(honey.getHolder().titleView.getText().toString()));
		int before = PcpServer.get().honey(me);
		final TextView collect = (TextView) tab.findViewById(ViewIds.get_honey);
		assertEquals("采蜜", collect.getText().toString());
		// Collecting raises the count on the server; the assertions after it check that the title
		// follows, and that the button reads "已采蜜" and is disabled, so it cannot be used twice.
		collect.performClick();
		AppHost.waitFor("honey collected", () -> AppHost.dialogTexts().toString().contains("恭喜"));
		assertTrue(PcpServer.get().honey(me) > before);
		assertEquals(String.valueOf(PcpServer.get().honey(me)), honey.getHolder().titleView.getText().toString());
		assertEquals("已采蜜", collect.getText().toString());
		assertFalse(collect.isEnabled());
	}

	@Test
	public void friendEntryAndSettingsBlacklistCancelTheBlockedUser() throws Exception {
		TabHostAct tab = mineTab();
		final int me = PcpServer.get().loggedInUser();
		// A second account whose profile gives the name "Zed" shown in both blacklists.
		final int zed = PcpServer.get().register("13800000055", "x");
		PcpServer.get().setProfile(zed, "{\"name\":\"Zed\",\"gender\":1}");
		// The block is made on the server only, so the app learns of it only by fetching.
		PcpServer.get().blacklist(me, zed);
		// blocked on another device: the friends' blacklist fetches it, the settings' list shows what is kept
		FriendAct friends = openFromMine(tab, ViewIds.complex_friends, FriendAct.class);
		// Gives FriendAct time to load before its blacklist button is used.
		AppHost.run(1000);
		friends.findViewById(R.id.blacklist).performClick();
		final BlacklistAct fetched = AppHost.follow(BlacklistAct.class, 5000);
		AppHost.waitFor("fetched", () -> AppHost.visibleTexts(fetched).toString().contains("Zed"));
		// Each finish is followed by a follow for the screen below, because only follow closes
		// finished screens and resumes the next one.
		fetched.finish();
		AppHost.follow(FriendAct.class, 5000).finish();
		AppHost.follow(TabHostAct.class, 5000);
		SettingAct settings = openFromMine(tab, ViewIds.setting, SettingAct.class);
		clickRow(settings, "黑名单");
		// This is the setting package's BlackListAct, another class than the friends'
		// other.BlacklistAct fetched above.
		final BlackListAct blacklist = AppHost.follow(BlackListAct.class, 5000);
		AppHost.waitFor("Zed listed", () -> AppHost.visibleTexts(blacklist).containsAll(Arrays.asList("Zed", "取消黑名单")));
		// clickRow takes the first "取消黑名单" it finds; only Zed is listed here.
		clickRow(blacklist, "取消黑名单");
		// Passes only when the server no longer has the block and Zed's row is gone from the list.
		AppHost.waitFor("cancelled", () -> !PcpServer.get().isBlacklisted(me, zed) && !AppHost.visibleTexts(blacklist).contains("Zed"));
	}

	@Test
	public void checkUpdateOffersTheNewVersionAndDownloadsItForInstall() throws Exception {
		TabHostAct tab = mineTab();
		PcpServer.get().setVersions(200003, 0);
		// A 300 KiB package: 300 × 1024 = 307200 bytes, and 307200 / 1048576 ≈ 0.293, which the
		// dialog must show as "0.29MB".
		ApiServer.get().setRelease(200003, "new things", new byte[300 * 1024]);
		SettingAct settings = openFromMine(tab, ViewIds.setting, SettingAct.class);
		clickRow(settings, "检查更新");
		AppHost.waitFor("update dialog", () -> AppHost.dialogTexts().containsAll(Arrays.asList("当前最新版本：2.0.3", "安装包大小：0.29MB")));
		// The positive button starts the download; the install intent comes only after it
		// completes.
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// peekNextStartedActivity leaves the intent in the queue; follow is not called, so nothing
		// consumes it before the check.
		AppHost.waitFor("install", () -> {
			Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return next != null && Intent.ACTION_VIEW.equals(next.getAction());
		});
		Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The install intent must carry the APK MIME type so the system's installer handles it.
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void settingsShowAndClearTheCacheOpenTheAgreementAndLogOut() throws Exception {
		TabHostAct tab = mineTab();
		final SettingAct settings = openFromMine(tab, ViewIds.setting, SettingAct.class);
		// A fresh launch has an empty cache, shown as "0 K".
		AppHost.waitFor("cache size", () -> AppHost.visibleTexts(settings).contains("0 K"));
		clickRow(settings, "清除缓存");
		// The first click only asks for confirmation; the positive button does the clearing.
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.waitFor("cleared", () -> AppHost.dialogTexts().contains("清除成功"));
		clickRow(settings, "关于蜂窝");
		AboutPhoneNestAct about = AppHost.follow(AboutPhoneNestAct.class, 5000);
		clickRow(about, "用户协议及隐私政策");
		AgreementAct agreement = AppHost.follow(AgreementAct.class, 5000);
		// The zh-rCN locale gets the Chinese asset page.
		assertEquals("file:///android_asset/important_protocol_chs.html",
				Shadows.shadowOf((android.webkit.WebView) agreement.findViewById(ViewIds.web_content)).getLastLoadedUrl());
		agreement.finish();
		AppHost.follow(AboutPhoneNestAct.class, 5000).finish();
		AppHost.follow(SettingAct.class, 5000).findViewById(ViewIds.settings_logout).performClick();
		// Read without running the looper: the confirmation dialog is already showing after the
		// click.
		assertTrue(AppHost.dialogTexts().contains("退出登录后将收不到新消息，确定退出？"));
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Logging out must bring back the launcher screen with its login and register buttons, and
		// the server must see nobody logged in.
		MainAct main = AppHost.follow(MainAct.class, 10000);
		assertTrue(AppHost.visibleTexts(main).containsAll(Arrays.asList("登录", "注册")));
		assertEquals(0, PcpServer.get().loggedInUser());
	}

	/**
	 * The title's parent must also hold the checkbox with the toggle id. There is no null check,
	 * so the title must be on the screen.
	 */
	private static CheckBox toggleOf(Activity screen, String title) {
		View row = findText(screen.getWindow().getDecorView(), title);
		return (CheckBox) ((View) row.getParent()).findViewById(ViewIds.settings_toggle_item_checkbox);
	}

	@Test
	public void messageRingtoneAndBubbleChoicesAreKeptAndUsed() throws Exception {
		TabHostAct tab = mineTab();
		SettingAct settings = openFromMine(tab, ViewIds.setting, SettingAct.class);
		clickRow(settings, "信息设置");
		MessageSetAct messages = AppHost.follow(MessageSetAct.class, 5000);
		// Enter-to-send is off at first; the click turns it on, and the test checks later that the
		// choice is kept after the screen is reopened.
		assertFalse(toggleOf(messages, "键盘Enter键发送消息").isChecked());
		clickRow(messages, "键盘Enter键发送消息");
		clickRow(messages, "气泡样式");
		BubbleStyleSetAct bubbles = AppHost.follow(BubbleStyleSetAct.class, 5000);
		GridView grid = (GridView) bubbles.findViewById(ViewIds.bubble_style_select_gridView);
		// Picks the third style (position 2, id 2); BubbleStyle.getCurrentStyle must later return
		// 2.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		bubbles.finish();
		AppHost.follow(MessageSetAct.class, 5000).finish();
		settings = AppHost.follow(SettingAct.class, 5000);
		clickRow(settings, "消息提醒");
		RingtoneSetAct ringtones = AppHost.follow(RingtoneSetAct.class, 5000);
		// Friend message notifications start on; the click turns them off.
		assertTrue(toggleOf(ringtones, "好友消息通知").isChecked());
		clickRow(ringtones, "好友消息通知");
		clickRow(ringtones, "信息铃声");
		// The picker intent has no component, so step would never open it as a screen. Taking it
		// here leaves it out of follow's queue too.
		ShadowActivity.IntentForResult picker = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
		Uri tone = Uri.parse("content://media/internal/audio/media/7");
		// Delivers the result as if the picker had returned with this tone.
		Shadows.shadowOf(ringtones).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
		// The app must write the picked tone as the system's default notification ringtone.
		assertEquals(tone, RingtoneManager.getActualDefaultRingtoneUri(ringtones, RingtoneManager.TYPE_NOTIFICATION));
		ringtones.finish();
		// Both screens are reopened so their toggles are read again from what was stored, not from
		// the live views.
		settings = AppHost.follow(SettingAct.class, 5000);
		clickRow(settings, "信息设置");
		messages = AppHost.follow(MessageSetAct.class, 5000);
		assertTrue(toggleOf(messages, "键盘Enter键发送消息").isChecked());
		messages.finish();
		clickRow(AppHost.follow(SettingAct.class, 5000), "消息提醒");
		ringtones = AppHost.follow(RingtoneSetAct.class, 5000);
		assertFalse(toggleOf(ringtones, "好友消息通知").isChecked());
		// what the chat screens and the notifications read
		assertEquals(2, BubbleStyle.getCurrentStyle());
		// Each key is read with the default opposite to the expected value, so a key that was
		// never written fails the assert.
		assertTrue(SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_ENTER_TO_SEND", false));
		assertFalse(SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_FRIEND_MESSAGE_NOTIFICATION", true));
	}

	@Test
	public void feedbackIsPostedOnceFromTheAssistantChatAndTheFeedbackScreen() throws Exception {
		TabHostAct tab = mineTab();
		int me = PcpServer.get().loggedInUser();
		SettingAct settings = openFromMine(tab, ViewIds.setting, SettingAct.class);
		clickRow(settings, "意见反馈");
		final AssistantMessageDetailAct chat = AppHost.follow(AssistantMessageDetailAct.class, 5000);
		EditText edit = (EditText) chat.findViewById(ViewIds.edit_text);
		edit.setVisibility(View.VISIBLE);
		edit.setText("the app is nice");
		chat.findViewById(ViewIds.send).performClick();
		// The app's acknowledgement shown in the assistant chat.
		AppHost.waitFor("acknowledged", () -> AppHost.visibleTexts(chat).contains("你的反馈已经收到"));
		// Exactly one post, carrying the typed text, the user's id and the login phone number with
		// its +86 prefix.
		assertEquals(1, ApiServer.get().feedback().size());
		Map<String, String> sent = ApiServer.get().feedback().get(0);
		assertEquals("the app is nice", sent.get("content"));
		assertEquals(String.valueOf(me), sent.get("user_id"));
		assertEquals("+8613800000022", sent.get("phone_num"));

		// The header's right button opens the assistant's profile, whose web address row opens the
		// in-app browser.
		chat.findViewById(ViewIds.sys_header_img_right).performClick();
		PhoneNestAssistantAct assistant = AppHost.follow(PhoneNestAssistantAct.class, 5000);
		assistant.findViewById(ViewIds.detail_wwwurl).performClick();
		WebviewBrowserAct web = AppHost.follow(WebviewBrowserAct.class, 5000);
		assertEquals(web.getString(R.string.wang_zhi_di_zhi), web.getIntent().getStringExtra("url_name"));
		web.finish();
		AppHost.follow(PhoneNestAssistantAct.class, 5000);

		Activity top = AppHost.top();
		// FeedbackAct is started directly from whatever screen is on top, not reached through a
		// row.
		top.startActivity(new Intent(top, FeedbackAct.class));
		FeedbackAct feedback = AppHost.follow(FeedbackAct.class, 5000);
		((EditText) feedback.findViewById(ViewIds.idea)).setText("more colours");
		// On this screen the header's right button sends the feedback.
		feedback.findViewById(ViewIds.sys_header_img_right).performClick();
		AppHost.waitFor("second feedback", () -> ApiServer.get().feedback().size() == 2);
		// Extra time after the second post so the screen can finish its reply before the content
		// is checked.
		AppHost.run(500);
		assertEquals("more colours", ApiServer.get().feedback().get(1).get("content"));

		top = AppHost.top();
		top.startActivity(new Intent(top, SoftEvaluationAct.class));
		// SoftEvaluationAct is only opened and checked for its title.
		assertTrue(AppHost.visibleTexts(AppHost.follow(SoftEvaluationAct.class, 5000)).contains("软件评价"));

		// Reports the author with id 10099 for the category chosen below; the posted report must
		// contain that id as a JSON string.
		ReportAct.launch(AppHost.top(), 10099);
		ReportAct report = AppHost.follow(ReportAct.class, 5000);
		report.findViewById(ViewIds.report_porn_container).performClick();
		report.findViewById(ViewIds.btn_submit).performClick();
		AppHost.waitFor("report", () -> ApiServer.get().reports().size() == 1);
		assertTrue(ApiServer.get().reports().get(0).contains("\"author_id\":\"10099\""));
	}
}
