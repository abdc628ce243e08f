/*
 * Checks the Weibo friends flow: a Weibo account is bound from MyAccountAct, two of its friends
 * are added to FriendshipsAPI and only one of them is registered with PcpServer.
 * ThirdAccountFriendsAct must list them under registered and unregistered headers, filter them by
 * the search text, and post an @-invite to a chosen friend through InviteThirdAccountAct. It
 * reuses the helpers from SettingJobsTest.
 */
package cn.talnerex.fengwo.Activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.talnerex.fengwo.Activity.setting.SettingJobsTest.clickRow;
import static cn.talnerex.fengwo.Activity.setting.SettingJobsTest.mineTab;
import static cn.talnerex.fengwo.Activity.setting.SettingJobsTest.openFromMine;
import static cn.talnerex.fengwo.AppHost.waitFor;

import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.TabHostAct;
import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.host.PcpServer;
import cn.talnerex.fengwo.service.AccountManager;

import com.weibo.sdk.android.api.FriendshipsAPI;
import com.weibo.sdk.android.api.StatusesAPI;

/** Weibo friends: the bound Weibo account's friends listed as registered or not, an @-invite posted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ThirdAccountFriendsTest {

	@Test
	public void weiboFriendsAreListedAndInvited() throws Exception {
		TabHostAct tab = mineTab();
		MyAccountAct account = openFromMine(tab, ViewIds.account, MyAccountAct.class);
		clickRow(account, "新浪微博账号");
		// The first click binds the account; the wait ends once the user info holds a Weibo uid.
		waitFor("weibo bound", () -> !AccountManager.getInstance().getUserInfo().getSinaUid().isEmpty());
		String sinaUid = AccountManager.getInstance().getUserInfo().getSinaUid();
		// Friends are added under the bound uid, so the app finds them when it asks for that
		// user's friends.
		FriendshipsAPI.addFriend(sinaUid, "5001", "Bob", "");
		FriendshipsAPI.addFriend(sinaUid, "5002", "Amy", "");
		// Only Amy's Weibo id is registered on the server, so she counts as registered and Bob
		// does not.
		PcpServer.get().registerThirdParty(5, "5002");
		// Time for the app to take in the new binding before the row is clicked again.
		AppHost.run(2500);
		// With the account bound, the same row now opens UnBindSinaAct.
		clickRow(account, "新浪微博账号");
		UnBindSinaAct unbind = AppHost.follow(UnBindSinaAct.class, 5000);
		// the row that opens it is hidden for Weibo (UnBindAccountAct.updateViewsByType); its click opens the screen
		unbind.findViewById(ViewIds.add_third_account_friends).performClick();
		final ThirdAccountFriendsAct friends = AppHost.follow(ThirdAccountFriendsAct.class, 5000);
		final ListView list = (ListView) friends.findViewById(ViewIds.friends_list);
		// One row per friend.
		waitFor("listed", () -> list.getChildCount() == 2);
		List<String> texts = AppHost.visibleTexts(friends);
		// The last six texts on screen: the registered header, Amy with her add button, then the
		// unregistered header, Bob with his invite button.
		assertEquals(Arrays.asList("已注册", "Amy", "添加", "未注册", "Bob", "邀请"), texts.subList(texts.size() - 6, texts.size()));
		((EditText) friends.findViewById(ViewIds.search_edit_text)).setText("Bo");
		waitFor("filtered", () -> list.getChildCount() == 1);
		list.getChildAt(0).findViewById(ViewIds.btn_invite).performClick();
		InviteThirdAccountAct invite = AppHost.follow(InviteThirdAccountAct.class, 5000);
		invite.titleBar.rightButton.performClick();
		// The posted status must mention Bob and carry the invite text.
		waitFor("posted", () -> StatusesAPI.posts().contains("@Bob 长夜漫漫，有我在蜂窝等你，快来一起玩吧 (来自蜂窝)"));
		// After posting, the invite screen closes and the same friends screen, not a new one, is
		// back on top.
		assertTrue(AppHost.follow(ThirdAccountFriendsAct.class, 5000) == friends);
	}
}
