/*
 * Robolectric tests that drive the friends screens from the tab host as a user would: requests,
 * search, the sorted list, deleting, the user panel behind a chat, remarks, and both blacklist
 * screens. Other users are registered and made to act directly on PcpServer, while the logged-in
 * user acts only through views, and most waits check both the server state and what the screen
 * shows. The helpers share one view model: texts gathers the visible non-empty strings of a
 * subtree in layout order, rowOf turns a text into a list position, and find, clickText and panel
 * locate the views the tests click. Screens change through AppHost.follow, which yields the
 * activity of the requested class.
 */
package cn.talnerex.fengwo.Activity.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.message.SingleMessageDetailAct;
import cn.talnerex.fengwo.Activity.other.BlacklistAct;
import cn.talnerex.fengwo.Activity.other.TabHostAct;
import cn.talnerex.fengwo.Activity.other.UserDetailAct;
import cn.talnerex.fengwo.Activity.setting.BlackListAct;
import cn.talnerex.fengwo.Activity.setting.SettingAct;
import cn.talnerex.fengwo.custom_view.MineComplexButton;
import cn.talnerex.fengwo.host.PcpServer;
import cn.talnerex.fengwo.utils.Md5Utils;

/** The friends jobs, each from the start, logged in through the app, with other users played on the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {

	@Test
	public void requestsFindAndFriendList() throws Exception {
		TabHostAct tabs = AppHost.startLoggedIn("13800000001", "secret1", "Bee");
		// The id the server gave the user logged in just above; the other users send their
		// requests to this id.
		final int me = PcpServer.get().loggedInUser();
		final int amy = user("13800000003", "Amy", "");
		final int zed = user("13800000002", "Zed", "");
		// Amy's request is made before the friends screen opens, so the header badge has exactly
		// one to count.
		PcpServer.get().addFriend(amy, me, "hi from amy");
		final FriendAct friends = openFriends(tabs);

		// new requests: the badge counts it, opening marks it read, accept makes them friends
		final TextView badge = (TextView) friends.headerView.findViewById(ViewIds.header_unread);
		// Passes only when the header view is the list's only header and the badge is shown with
		// the text 1.
		AppHost.waitFor("badge 1", () -> friends.friendList.getHeaderViewsCount() == 1 && badge.isShown()
				&& "1".equals(badge.getText().toString()));
		friends.headerView.performClick();
		NewFriendsAct requests = AppHost.follow(NewFriendsAct.class, 5000);
		final ListView requestList = (ListView) requests.findViewById(ViewIds.list_view);
		AppHost.waitFor("request row", () -> texts(requestList).contains("hi from amy"));
		// Row 0 is Amy's request, the only one pending.
		TextView accept = (TextView) requestList.getChildAt(0).findViewById(ViewIds.btn_ok);
		assertEquals("接受", accept.getText().toString());
		accept.performClick();
		AppHost.waitFor("accepted", () -> PcpServer.get().isFriend(me, amy) && texts(requestList).contains("已添加"));
		requests.findViewById(ViewIds.sys_header_btn_left).performClick();
		AppHost.follow(FriendAct.class, 5000);
		// Friends are grouped under letter rows, so Amy brings an A row; the badge hides once no
		// request is left unread.
		AppHost.waitFor("Amy listed under A", () -> texts(friends.friendList).containsAll(list("A", "Amy")) && !badge.isShown());

		// find: an unknown phone is reported, a known one is shown and added
		friends.findViewById(ViewIds.sys_header_btn_right).performClick();
		final FindAct find = AppHost.follow(FindAct.class, 5000);
		// 13800000009 was never registered, so the search must report not found.
		search(find, "13800000009");
		AppHost.waitFor("not found", () -> find.findViewById(ViewIds.friend_find_tv_not_find).isShown());
		search(find, "13800000002");
		AppHost.waitFor("Zed found", () -> find.findViewById(ViewIds.friend_find_result_item).isShown()
				&& "Zed".equals(((TextView) find.findViewById(ViewIds.friend_find_tv_name)).getText().toString()));
		find.findViewById(ViewIds.friend_find_btn_add).performClick();
		// Passes only when the server reports the pair as friends and the add button is disabled.
		AppHost.waitFor("request sent", () -> PcpServer.get().isFriend(me, zed)
				&& !find.findViewById(ViewIds.friend_find_btn_add).isEnabled());
		find.findViewById(ViewIds.sys_header_btn_left).performClick();
		AppHost.follow(FriendAct.class, 5000);
		// Zed's request arrives while the list is already in front, so the list has to pick it up
		// without being reopened.
		PcpServer.get().addFriend(zed, me, "ok");

		// the list: sorted with letters, the search box filters, long-press deletes, a tap opens the chat
		AppHost.waitFor("both listed in order", () -> texts(friends.friendList).containsAll(list("A", "Amy", "Z", "Zed"))
				&& texts(friends.friendList).indexOf("Amy") < texts(friends.friendList).indexOf("Zed"));
		// Typing z keeps only the matching names; clearing the box brings every friend back.
		friends.searchEdit.setText("z");
		AppHost.waitFor("filtered", () -> texts(friends.friendList).contains("Zed") && !texts(friends.friendList).contains("Amy"));
		friends.searchEdit.setText("");
		AppHost.waitFor("unfiltered", () -> texts(friends.friendList).contains("Amy"));
		int row = rowOf(friends.friendList, "Zed");
		// The long-press listener is called directly with Zed's row, and item 0 of the dialog it
		// opens deletes the friend.
		friends.friendList.getOnItemLongClickListener().onItemLongClick(friends.friendList,
				friends.friendList.getChildAt(row), row, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		AppHost.waitFor("Zed deleted", () -> !PcpServer.get().isFriend(me, zed) && !texts(friends.friendList).contains("Zed"));
		row = rowOf(friends.friendList, "Amy");
		friends.friendList.performItemClick(friends.friendList.getChildAt(row), row, 0);
		SingleMessageDetailAct chat = AppHost.follow(SingleMessageDetailAct.class, 5000);
		// The chat opens on the tapped friend, whose id is carried as KEY_USER_ID in its intent.
		assertEquals(amy, chat.getIntent().getIntExtra("KEY_USER_ID", 0));
	}

	@Test
	public void userPanelRemarkAndBlacklist() throws Exception {
		TabHostAct tabs = AppHost.startLoggedIn("13800000001", "secret1", "Bee");
		final int me = PcpServer.get().loggedInUser();
		// The extra fields are appended to the profile JSON, which gives
		// {"name":"Zed","gender":2,"birthday":19900715}.
		final int zed = user("13800000002", "Zed", ",\"gender\":2,\"birthday\":19900715");
		final int amy = user("13800000003", "Amy", "");
		PcpServer.get().addFriend(zed, me, "hello");
		PcpServer.get().addFriend(amy, me, "hi");
		final FriendAct friends = openFriends(tabs);
		// Amy's request is accepted on the new friends' screen
		friends.headerView.performClick();
		NewFriendsAct requests = AppHost.follow(NewFriendsAct.class, 5000);
		final ListView requestList = (ListView) requests.findViewById(ViewIds.list_view);
		AppHost.waitFor("Amy's request", () -> texts(requestList).contains("hi"));
		// The row is looked up by its request text, because Zed's request is in the same list.
		requestList.getChildAt(rowOf(requestList, "hi")).findViewById(ViewIds.btn_ok).performClick();
		AppHost.waitFor("Amy accepted", () -> PcpServer.get().isFriend(me, amy));
		requests.findViewById(ViewIds.sys_header_btn_left).performClick();
		AppHost.follow(FriendAct.class, 5000);
		friends.findViewById(ViewIds.sys_header_btn_right).performClick();
		final FindAct find = AppHost.follow(FindAct.class, 5000);
		// Zed is searched by his numeric user id rather than by his phone number.
		search(find, String.valueOf(zed));
		AppHost.waitFor("Zed found by id", () -> find.findViewById(ViewIds.friend_find_result_item).isShown());
		find.findViewById(ViewIds.friend_find_btn_add).performClick();
		AppHost.waitFor("Zed added", () -> PcpServer.get().isFriend(me, zed));
		// Tapping the found user's row opens a chat with him, and the user panel lives in that
		// chat.
		find.findViewById(ViewIds.friend_find_result_item).performClick();

		// the panel: profile, age and star sign, intimacy rows, the friend's menu
		SingleMessageDetailAct chat = AppHost.follow(SingleMessageDetailAct.class, 5000);
		final UserDetailAct panel = panel(chat);
		Calendar now = Calendar.getInstance();
		// Age from the 1990 birthday, one less before July: in March 2025 it is 2025 - 1990 - 1 =
		// 34, and in August it is 35; 巨蟹座 is the star sign for 15 July.
		int age = now.get(Calendar.YEAR) - 1990 - (now.get(Calendar.MONTH) < Calendar.JULY ? 1 : 0);
		AppHost.waitFor("profile", () -> texts(panel.getView()).containsAll(list("Zed", age + "岁", "巨蟹座", "隐私模式")));
		// the chat behind does not show through the panel (its layout, in the support library's wrapper), not even
		// while its picture fades in over the layout's background
		Drawable back = ((ViewGroup) panel.getView()).getChildAt(0).getBackground();
		// While the picture fades in, the background is a TransitionDrawable, and its first layer
		// is the layout's own background, which must be opaque.
		back = back instanceof TransitionDrawable ? ((TransitionDrawable) back).getDrawable(0) : back;
		assertEquals(PixelFormat.OPAQUE, back.getOpacity());
		panel.getView().findViewById(ViewIds.ib_more).performClick();
		final ListView menu0 = (ListView) panel.getView().findViewById(ViewIds.menuList);
		// A friend's menu has exactly these four items in this order; the blacklist helper taps
		// index 2, the third item.
		AppHost.waitFor("friend menu", () -> texts(menu0).equals(list("修改备注", "删除好友", "加入黑名单", "举报")));
		ListView menu = menu0;

		// remark: spaces dropped, 20 characters at most, saved from the prompt on leaving
		menu.performItemClick(menu.getChildAt(0), 0, 0);
		RemarkEditAct remark = AppHost.follow(RemarkEditAct.class, 5000);
		EditText edit = (EditText) remark.findViewById(ViewIds.edit_text);
		assertEquals("Zed", edit.getHint().toString());
		// Spaces are dropped and the text is cut at 20 characters:
		// "BestfriendZedandmorethantwenty" keeps only its first 20, "BestfriendZedandmore".
		edit.setText("Best  friend Zed and more than twenty");
		assertEquals("BestfriendZedandmore", edit.getText().toString());
		assertEquals("20/20", ((TextView) remark.findViewById(ViewIds.tv_counter)).getText().toString());
		// Leaving with an unsaved change asks first, and the positive button saves and returns to
		// the chat.
		remark.onBackPressed();
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("备注名已修改，是否保存？", shadowOf(prompt).getMessage().toString());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		chat = AppHost.follow(SingleMessageDetailAct.class, 8000);
		AppHost.waitFor("remark on the panel", () -> texts(panel.getView()).contains("BestfriendZedandmore"));
		// Closing the chat and then the find screen walks back to the friends list, which now
		// shows the remark in place of Zed's name.
		chat.finish();
		AppHost.follow(FindAct.class, 5000).finish();
		AppHost.follow(FriendAct.class, 5000);
		AppHost.waitFor("remark in the list", () -> texts(friends.friendList).contains("BestfriendZedandmore"));

		// blacklist both from the user menu: both lists name them, one is removed again
		blacklist(friends, "BestfriendZedandmore");
		AppHost.waitFor("Zed blacklisted", () -> PcpServer.get().isBlacklisted(me, zed));
		// the chat with a blacklisted user closes itself once its tip is gone
		blacklist(AppHost.follow(FriendAct.class, 15000), "Amy");
		AppHost.waitFor("Amy blacklisted", () -> PcpServer.get().isBlacklisted(me, amy));
		final FriendAct friends2 = AppHost.follow(FriendAct.class, 15000);
		// With both friends blacklisted the list is empty and shows its no-friends layout.
		AppHost.waitFor("no friends left", () -> friends2.findViewById(ViewIds.friend_no_msg_layout).isShown());
		friends2.findViewById(R.id.blacklist).performClick();
		BlacklistAct blacklist = AppHost.follow(BlacklistAct.class, 5000);
		final ListView blocked = (ListView) blacklist.findViewById(ViewIds.blacklist_list_view);
		// The blacklist numbers its rows 1. and 2. beside the names.
		AppHost.waitFor("blacklist rows", () -> texts(blocked).containsAll(list("1.", "2.", "BestfriendZedandmore", "Amy")));
		blocked.getChildAt(rowOf(blocked, "Amy")).findViewById(ViewIds.remove).performClick();
		// After Amy is removed, one row is left, holding its number, the remark and the text of
		// the remove button.
		AppHost.waitFor("removed", () -> !PcpServer.get().isBlacklisted(me, amy) && blocked.getChildCount() == 1
				&& texts(blocked).equals(list("1.", "BestfriendZedandmore", "移除")));
		blacklist.finish();
		AppHost.follow(FriendAct.class, 5000).finish();
		AppHost.follow(TabHostAct.class, 5000).findViewById(ViewIds.setting).performClick();
		SettingAct settings = AppHost.follow(SettingAct.class, 5000);
		// The pause lets the settings screen lay out before its 黑名单 row is searched for.
		AppHost.run(300);
		clickText(settings.getWindow().getDecorView(), "黑名单");
		final BlackListAct settingsList = AppHost.follow(BlackListAct.class, 5000);
		AppHost.waitFor("settings blacklist row", () -> AppHost.visibleTexts(settingsList)
				.containsAll(list("BestfriendZedandmore", "取消黑名单")));
	}

	/** Opens the friend's chat from the list and blacklists the friend from the user panel's menu. */
	private static void blacklist(FriendAct friends, String name) throws Exception {
		// The friend is matched by the name the list shows, which is the remark when one is set.
		AppHost.waitFor(name + " in the list", () -> texts(friends.friendList).contains(name));
		int row = rowOf(friends.friendList, name);
		friends.friendList.performItemClick(friends.friendList.getChildAt(row), row, 0);
		UserDetailAct panel = panel(AppHost.follow(SingleMessageDetailAct.class, 5000));
		panel.getView().findViewById(ViewIds.ib_more).performClick();
		ListView menu = (ListView) panel.getView().findViewById(ViewIds.menuList);
		// The pause lets the menu fill its rows before item 2, the blacklist entry, is tapped; the
		// confirm dialog that follows is accepted.
		AppHost.run(300);
		menu.performItemClick(menu.getChildAt(2), 2, 0);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void searchTypes() {
		// getSearchType sorts a query: a mail address is EMAIL, 11 digits with or without +86 is
		// PHONE_NUMBER, and a five-digit number is PHONEPLUS_ID; ten digits and plain letters are
		// UNKNOWN.
		assertEquals(FindAct.SerachType.EMAIL, FindAct.getSearchType("bee.hive@mail.example"));
		assertEquals(FindAct.SerachType.PHONE_NUMBER, FindAct.getSearchType("13800000002"));
		assertEquals(FindAct.SerachType.PHONE_NUMBER, FindAct.getSearchType("+8613800000002"));
		assertEquals(FindAct.SerachType.PHONEPLUS_ID, FindAct.getSearchType("10002"));
		assertEquals(FindAct.SerachType.UNKNOWN, FindAct.getSearchType("9999999999"));
		assertEquals(FindAct.SerachType.UNKNOWN, FindAct.getSearchType("bee"));
	}

	private static int user(String phone, String name, String more) {
		// Registers the user with the md5 of "secret", then stores a profile JSON made from the
		// name plus more, which must be empty or start with a comma to stay valid.
		int id = PcpServer.get().register(phone, Md5Utils.md5Text("secret"));
		PcpServer.get().setProfile(id, "{\"name\":\"" + name + "\"" + more + "}");
		return id;
	}

	/** Mine tab, then the friends row, as a user opens the list. */
	private static FriendAct openFriends(TabHostAct tabs) throws Exception {
		tabs.findViewById(R.id.mine).performClick();
		// The pause lets the mine tab show before its friends row is clicked through the holder's
		// container.
		AppHost.run(300);
		((MineComplexButton) tabs.findViewById(ViewIds.complex_friends)).getHolder().container.performClick();
		return AppHost.follow(FriendAct.class, 5000);
	}

	/** Clicks the clickable view that holds the text, as a tap on it does. */
	private static void clickText(View root, String text) {
		// Starts at the view with exactly that text and walks up through its parents, clicking the
		// first one that has a click listener; fails if none has one.
		for (View view = find(root, text); view != null; view = (View) view.getParent()) {
			if (view.hasOnClickListeners()) {
				view.performClick();
				return;
			}
		}
		throw new AssertionError("nothing to click for " + text);
	}

	/**
	 * Depth-first search for the first TextView whose whole text equals text, or null if none
	 * matches.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void search(FindAct find, String text) {
		((EditText) find.findViewById(ViewIds.friend_search_edit)).setText(text);
		find.findViewById(ViewIds.friend_search_btn).performClick();
	}

	/** The user panel that the chat puts behind its sliding menu. */
	private static UserDetailAct panel(final SingleMessageDetailAct chat) throws Exception {
		// The panel fragment sits in menu_frame and may be added, and given its view, after the
		// chat starts, so both steps are awaited.
		AppHost.waitFor("panel", () -> chat.getSupportFragmentManager().findFragmentById(ViewIds.menu_frame) != null);
		UserDetailAct panel = (UserDetailAct) chat.getSupportFragmentManager().findFragmentById(ViewIds.menu_frame);
		AppHost.waitFor("panel view", () -> panel.getView() != null);
		return panel;
	}

	/**
	 * Returns the adapter position of the first laid-out row holding text: a match in child 2 with
	 * first visible position 5 gives 7.
	 */
	private static int rowOf(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getFirstVisiblePosition() + i;
			}
		}
		throw new AssertionError(text + " not in " + texts(list));
	}

	private static List<String> list(String... items) {
		List<String> out = new ArrayList<String>();
		for (String item : items) {
			out.add(item);
		}
		return out;
	}

	private static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A view that is not VISIBLE is skipped with its whole subtree, and empty TextViews are
		// skipped too, so the lists match what a user sees, in layout order.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
