/*
 * Walks through the account features from app launch under the zh-rCN locale. These are the splash
 * and guide pages, phone registration with a country picker and verify code, password login and
 * reset, restart with a saved account, logout with account switching, QQ and Weibo sign-in, and
 * the tab bar with its unread badge. Each test drives real activities through AppHost's launch,
 * follow, waitFor and run. It then checks the outcome against PcpServer, the files the app wrote,
 * or the views' state. The type and photo helpers supply input: type fills plain or clearable
 * fields, and photo makes a picture for the avatar step.
 */
package cn.talnerex.fengwo.Activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.InputType;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.find.PublishEntryAct;
import cn.talnerex.fengwo.Activity.message.SingleMessageDetailAct;
import cn.talnerex.fengwo.Activity.setting.EditPasswordAct;
import cn.talnerex.fengwo.Activity.setting.SettingAct;
import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.custom_view.ClearableEditText;
import cn.talnerex.fengwo.custom_view.TabHostButton;
import cn.talnerex.fengwo.host.PcpServer;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.utils.Md5Utils;

/** The account jobs, each from the start as a user in China runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class AccountJobsTest {

	private static void type(View field, String text) {
		// ClearableEditText holds its EditText in a holder, so the text goes to that inner field.
		// Any other view is cast to EditText, and one that is not an EditText throws
		// ClassCastException.
		EditText edit = field instanceof ClearableEditText ? ((ClearableEditText) field).getHolder().editText
				: (EditText) field;
		edit.setText(text);
	}

	@Test
	public void launchPlaysSplashBindsServicesAndShowsGuide() throws Exception {
		// launch returns MainAct with the splash still showing.
		final MainAct main = AppHost.launch();
		final View splash = main.findViewById(ViewIds.entry_bg);
		assertEquals(View.VISIBLE, splash.getVisibility());
		// The splash hides itself when start-up is done. By then the service client must report
		// ready.
		AppHost.waitFor("guide", () -> splash.getVisibility() == View.GONE);
		assertTrue(ServiceClient.getInstance().isReady());
		// Four guide pages, with one dot per page.
		assertEquals(4, main.viewPager.getAdapter().getCount());
		assertEquals(4, main.pointerLayout.getChildCount());
		// Turning to page 2 and running 200 ms lets the page listener swap the dot drawables.
		main.viewPager.setCurrentItem(2);
		AppHost.run(200);
		// the dot of the page shown is the selected one
		assertEquals(DrawableIds.ic_dot_guide_selected, shadowOf(
				((ImageView) main.pointerLayout.getChildAt(2)).getDrawable()).getCreatedFromResId());
		assertEquals(DrawableIds.ic_dot_guide, shadowOf(
				((ImageView) main.pointerLayout.getChildAt(0)).getDrawable()).getCreatedFromResId());
		// The last guide state offers 登录 (login) and 注册 (register).
		assertTrue(AppHost.visibleTexts(main).containsAll(Arrays.asList("登录", "注册")));
	}

	/** A picture as the album picker hands it back (picking it is the media screens' job). */
	private static File photo() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
		// A 64x64 ARGB bitmap, fully transparent as created, written as PNG into the app's cache
		// directory. PNG compression ignores the quality value of 100.
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(photo);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return photo;
	}

	/** The code the IM stand-in sent to the phone is typed on the verify screen. */
	private static void enterCode(String phone) throws Exception {
		RegisterVerifyAct verify = AppHost.follow(RegisterVerifyAct.class, 10000);
		// verifyCode is looked up by the full number, so +86 is put in front here. This helper
		// therefore suits only mainland numbers.
		type(verify.codeInput, PcpServer.get().verifyCode("+86" + phone));
		verify.submitButton.performClick();
	}

	@Test
	public void registersByPhoneAndRefusesATakenNumber() throws Exception {
		MainAct main = AppHost.launch();
		// The number is registered on the server before the user tries it, so the register flow
		// must find it taken.
		PcpServer.get().register("13900000002", Md5Utils.md5Text("taken1"));
		AppHost.waitFor("guide", () -> main.findViewById(ViewIds.entry_bg).getVisibility() == View.GONE);
		main.findViewById(ViewIds.register).performClick();
		RegisterAct register = AppHost.follow(RegisterAct.class, 5000);
		type(register.phoneInput, "13900000002");
		// Submit stays disabled until the agreement box is ticked, even with a number typed.
		assertTrue("refused until the agreement is ticked", !register.submitButton.isEnabled());
		register.agreementCheckBox.setChecked(true);
		assertTrue(register.submitButton.isEnabled());
		register.submitButton.performClick();
		// a taken number: the app says so and opens the login with the number filled in
		LoginAct login = AppHost.follow(LoginAct.class, 10000);
		assertEquals("13900000002", login.accountEdit.getText().toString());
		assertEquals("该手机号码已经注册，请直接登录", ShadowToast.getTextOfLatestToast());
		// Finishing the login screen returns to MainAct, from which registration is opened again.
		login.finish();
		AppHost.follow(MainAct.class, 5000).findViewById(ViewIds.register).performClick();
		register = AppHost.follow(RegisterAct.class, 5000);
		// a Hong Kong number: the country is picked from the list
		register.countryCodeLayout.performClick();
		final ContryCodeAct countries = AppHost.follow(ContryCodeAct.class, 5000);
		final ListView list = (ListView) countries.findViewById(R.id.select_country_listview);
		AppHost.waitFor("countries", () -> list.getAdapter().getCount() > 0);
		// Typing 香港 filters the country list so that the Hong Kong entry is item 0. Picking it
		// returns +852 to the register form.
		type(countries.findViewById(R.id.select_country_AutoTextAll), "香港");
		shadowOf(list).performItemClick(0);
		register = AppHost.follow(RegisterAct.class, 5000);
		assertEquals("+852", register.registerCountryCodeText.getText().toString());
		type(register.phoneInput, "91234567");
		register.agreementCheckBox.setChecked(true);
		register.submitButton.performClick();
		RegisterVerifyAct verify = AppHost.follow(RegisterVerifyAct.class, 10000);
		// The code is fetched under the full international number, +852 followed by the local
		// number.
		type(verify.codeInput, PcpServer.get().verifyCode("+85291234567"));
		verify.submitButton.performClick();
		CompleteUserDetailAct complete = AppHost.follow(CompleteUserDetailAct.class, 20000);
		// Called directly with request code 1 and the picture's file URI, as the album would
		// return it.
		complete.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
		type(complete.findViewById(ViewIds.complete_nickname), "Hornet");
		// A width above 0 shows that the 男 (male) option was laid out, not merely present.
		assertTrue("男 shows", complete.findViewById(ViewIds.select_sex_male).getWidth() > 0);
		complete.findViewById(ViewIds.select_sex_male).performClick();
		EditText password = ((ClearableEditText) complete.findViewById(ViewIds.complete_password)).getHolder().editText;
		// The masked variation bits must equal TYPE_TEXT_VARIATION_PASSWORD, so the typed password
		// is hidden.
		assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
		type(complete.findViewById(ViewIds.complete_password), "newpass3");
		complete.findViewById(ViewIds.register_btn_ok).performClick();
		AppHost.follow(TabHostAct.class, 20000);
		final int userId = PcpServer.get().loggedInUser();
		// A successful server login with newpass3 shows that registration stored the password
		// typed on the form.
		assertTrue(PcpServer.get().login(userId, Md5Utils.md5Text("newpass3")));
		// the picture is kept in both sizes, the large one for the avatar's preview
		AppHost.waitFor("the large avatar", () -> new File(SdCardManager.getLargeAvatarPath(userId)).length() > 0
				&& new File(SdCardManager.getAvatarPath(userId)).length() > 0);
		AppHost.waitFor("profile", () -> PcpServer.get().profile(userId).contains("Hornet"));
	}

	@Test
	public void logsInWithPasswordRefusesAWrongOneAndResetsAForgottenOne() throws Exception {
		MainAct main = AppHost.launch();
		int userId = PcpServer.get().register("13800000001", Md5Utils.md5Text("secret1"));
		PcpServer.get().setProfile(userId, "{\"name\":\"Bee\",\"gender\":1}");
		AppHost.waitFor("guide", () -> main.findViewById(ViewIds.entry_bg).getVisibility() == View.GONE);
		main.findViewById(ViewIds.login).performClick();
		LoginAct login = AppHost.follow(LoginAct.class, 5000);
		type(login.accountEdit, "13800000001");
		type(login.passwordEdit, "wrong");
		login.loginButton.performClick();
		// A wrong password shows 无效的账号密码 and leaves login on top.
		AppHost.waitFor("error", () -> AppHost.dialogTexts().contains("无效的账号密码"));
		assertTrue(AppHost.top() == login);
		// forgotten: a code to the phone, then a new password
		login.findViewById(ViewIds.forget_password_tips).performClick();
		ForgetPasswordAct forget = AppHost.follow(ForgetPasswordAct.class, 5000);
		type(forget.phoneInput, "13800000001");
		// Submit on the forgotten-password screen is enabled as soon as a phone number is typed.
		assertTrue(forget.submitButton.isEnabled());
		forget.submitButton.performClick();
		enterCode("13800000001");
		// A correct code leads to the password editor. Confirming there logs the user straight
		// into the tabs.
		EditPasswordAct edit = AppHost.follow(EditPasswordAct.class, 20000);
		type(edit.findViewById(ViewIds.edit_password_ui_et_input_password), "secret2");
		type(edit.findViewById(ViewIds.edit_password_ui_et_confirm_password), "secret2");
		edit.findViewById(ViewIds.edit_password_ui_btn_ok).performClick();
		AppHost.follow(TabHostAct.class, 20000);
		assertEquals(userId, PcpServer.get().loggedInUser());
		// The server accepts the new password for the same account.
		assertTrue(PcpServer.get().login(userId, Md5Utils.md5Text("secret2")));
	}

	@Test
	public void startsAgainLoggedInWithTheSavedAccount() throws Exception {
		AppHost.startLoggedIn("13800000004", "secret4", "Bee");
		int userId = PcpServer.get().loggedInUser();
		// Starts the app again without signing out, so the saved account must sign itself in.
		AppHost.restart();
		AppHost.follow(TabHostAct.class, 30000);
		// Reaching TabHostAct is not enough on its own. The server must also report this same user
		// as logged in.
		AppHost.waitFor("login", () -> PcpServer.get().loggedInUser() == userId);
	}

	@Test
	public void logsOutFromSettingsAndSwitchesAccount() throws Exception {
		TabHostAct tabs = AppHost.startLoggedIn("13800000005", "secret5", "Bee");
		// This account uses the same third-party id that the Weibo sign-in later in this test
		// produces, so that sign-in finds it.
		int other = PcpServer.get().registerThirdParty(5, String.valueOf(Math.abs("uid:YOUR_WEIBO_APP_KEY".hashCode())));
		PcpServer.get().setProfile(other, "{\"name\":\"Wasp\",\"gender\":0}");
		tabs.findViewById(R.id.mine).performClick();
		// the logout closes the IM interface only 5 s after it was opened
		AppHost.run(6000);
		tabs.findViewById(ViewIds.setting).performClick();
		SettingAct settings = AppHost.follow(SettingAct.class, 5000);
		settings.findViewById(R.id.settings_logout).performClick();
		// Gives the confirm dialog 500 ms to show before its positive button is pressed.
		AppHost.run(500);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		SwitchAccountAct switchAct = AppHost.follow(SwitchAccountAct.class, 20000);
		// 0 from loggedInUser means that no user is logged in on the server.
		assertEquals(0, PcpServer.get().loggedInUser());
		// The switch screen still shows the last account's name, next to 切换账号 and 注册.
		assertTrue(AppHost.visibleTexts(switchAct).containsAll(Arrays.asList("Bee", "切换账号", "注册")));
		switchAct.findViewById(ViewIds.switch_account).performClick();
		LoginAct login = AppHost.follow(LoginAct.class, 5000);
		// a sign-in other than the password login finds the interface again
		login.findViewById(ViewIds.sina_account).performClick();
		AppHost.follow(TabHostAct.class, 30000);
		// The Weibo sign-in logs into the account registered above instead of making a new one.
		assertEquals(other, PcpServer.get().loggedInUser());
	}

	/** The Login screen, opened from the guide page of a new start. */
	private static LoginAct openLogin() throws Exception {
		MainAct main = AppHost.launch();
		AppHost.waitFor("guide", () -> main.findViewById(ViewIds.entry_bg).getVisibility() == View.GONE);
		main.findViewById(ViewIds.login).performClick();
		return AppHost.follow(LoginAct.class, 5000);
	}

	@Test
	public void logsInWithQqMakingTheAccount() throws Exception {
		// QQ sign-in for an unknown user creates a new account, logs it in at once and then opens
		// the profile form.
		openLogin().findViewById(ViewIds.tencent_account).performClick();
		CompleteUserDetailAct complete = AppHost.follow(CompleteUserDetailAct.class, 30000);
		int userId = PcpServer.get().loggedInUser();
		assertTrue(userId != 0);
		// the profile starts with the QQ nickname; a picture and the gender complete it
		assertTrue(AppHost.visibleTexts(complete).contains("QQ3CF728"));
		complete.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
		complete.findViewById(ViewIds.select_sex_female).performClick();
		// Submitting the form with the picture and the female option leads on to the tabs.
		complete.findViewById(ViewIds.register_btn_ok).performClick();
		AppHost.follow(TabHostAct.class, 20000);
		// Once submitted, the QQ nickname appears in the server profile.
		AppHost.waitFor("profile", () -> PcpServer.get().profile(userId).contains("QQ3CF728"));
	}

	@Test
	public void logsInWithWeiboFindingTheAccount() throws Exception {
		LoginAct login = openLogin();
		// the account of the Weibo user that the Weibo stand-in signs in (its uid is made from the app key)
		int userId = PcpServer.get().registerThirdParty(5, String.valueOf(Math.abs("uid:YOUR_WEIBO_APP_KEY".hashCode())));
		PcpServer.get().setProfile(userId, "{\"name\":\"Drone\",\"gender\":1}");
		login.findViewById(ViewIds.sina_account).performClick();
		AppHost.follow(TabHostAct.class, 30000);
		// The logged-in user is the account registered above, so no new account was made.
		assertEquals(userId, PcpServer.get().loggedInUser());
	}

	@Test
	public void mainTabsSwitchPublishOpensItsSheetAndBadgesFollowMessages() throws Exception {
		TabHostAct tabs = AppHost.startLoggedIn("13800000007", "secret7", "Bee");
		FragmentTabHost host = (FragmentTabHost) tabs.findViewById(R.id.tab_host);
		// Tapping channel, message, mine and find in that order must select tabs 1, 2, 3 and 0. (i
		// + 1) % 4 maps the last loop index, 3, back to 0.
		int[] buttons = {R.id.channel, R.id.message, R.id.mine, R.id.find};
		for (int i = 0; i < buttons.length; i++) {
			tabs.findViewById(buttons[i]).performClick();
			AppHost.run(300);
			assertEquals((i + 1) % 4, host.getCurrentTab());
		}
		// Publish opens PublishEntryAct over the tabs instead of switching tab. Finishing it
		// brings the tabs back.
		tabs.findViewById(R.id.publish).performClick();
		AppHost.follow(PublishEntryAct.class, 5000).finish();
		AppHost.follow(TabHostAct.class, 5000);
		// a message from another user: the message tab counts it; opening the conversation reads them
		int me = PcpServer.get().loggedInUser();
		int other = PcpServer.get().register("13800000008", Md5Utils.md5Text("x"));
		PcpServer.get().setProfile(other, "{\"name\":\"Wasp\",\"gender\":0}");
		final TextView tip = ((TabHostButton) tabs.findViewById(R.id.message)).getTip();
		// Each incoming message raises the message tab's badge by one, so it reads 1 and then 2.
		PcpServer.get().sendMessage(other, me, "{\"c\":\"hello\",\"mt\":0}");
		AppHost.waitFor("badge 1", () -> tip.getVisibility() == View.VISIBLE && "1".equals(tip.getText().toString()));
		PcpServer.get().sendMessage(other, me, "{\"c\":\"there\",\"mt\":0}");
		AppHost.waitFor("badge 2", () -> tip.getVisibility() == View.VISIBLE && "2".equals(tip.getText().toString()));
		tabs.findViewById(R.id.message).performClick();
		AppHost.run(500);
		final ListView list = (ListView) tabs.getSupportFragmentManager().findFragmentByTag("MessageAct").getView()
				.findViewById(ViewIds.list_view);
		// The first conversation sits just after the header rows, so its position equals the
		// header count. Its child index is that position minus the first visible position.
		final int row = list.getHeaderViewsCount();
		AppHost.waitFor("conversation row", () -> list.getCount() > row && list.getChildAt(row - list.getFirstVisiblePosition()) != null);
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, 0);
		Activity chat = AppHost.follow(SingleMessageDetailAct.class, 5000);
		// Opening the conversation reads both of its messages, and that hides the badge.
		assertTrue("the opened conversation's 2 are taken off the badge", tip.getVisibility() != View.VISIBLE);
		chat.finish();
		AppHost.follow(TabHostAct.class, 5000);
		// Waits 1 s back on the tabs, after which the badge must still be hidden.
		AppHost.run(1000);
		assertTrue("still read after the recount", tip.getVisibility() != View.VISIBLE);
	}
}
