/*
 * Seeds a ContactsProvider address book before login. It then checks that PcpServer received the
 * numbers with digit groups joined. It opens the SMS invite screen from the mine tab through the
 * invite grid and checks that PhoneContactAct lists each contact and filters them by the search
 * text. clickIn taps a grid cell wherever in the cell the click listener sits.
 */
package cn.talnerex.fengwo.Activity.setting;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.TabHostAct;
import cn.talnerex.fengwo.host.ContactsProvider;
import cn.talnerex.fengwo.host.PcpServer;

/** Phone contacts: the address book is uploaded at login and listed for SMS invites. */
@RunWith(RobolectricTestRunner.class)
public class PhoneContactTest {

	@Test
	public void contactsAreUploadedAndListed() throws Exception {
		// The provider must hold the contacts before startLoggedIn, because the upload happens at
		// login.
		ContactsProvider book = ContactsProvider.install();
		book.addContact("Zed", "+8613800000002");
		// written in five digit groups: every group is kept
		book.addContact("Amy", "+86 138 0000 00 03");
		TabHostAct tabs = AppHost.startLoggedIn("13800000001", "secret1", "Bee");
		final int me = PcpServer.get().loggedInUser();
		// The server list is compared in insertion order, Zed then Amy. Amy's spaced number must
		// arrive as one unbroken string.
		AppHost.waitFor("upload", () -> PcpServer.get().contactsOf(me).equals(Arrays.asList("+8613800000002", "+8613800000003")));

		tabs.findViewById(R.id.mine).performClick();
		AppHost.run(300);
		tabs.findViewById(ViewIds.invite_friends).performClick();
		InviteFriendsAct invite = AppHost.follow(InviteFriendsAct.class, 5000);
		AppHost.run(300);
		// The sixth cell, index 5, of the share grid is the one that leads to PhoneContactAct.
		// clickIn finds the view inside the cell that carries the listener.
		clickIn(((GridView) invite.findViewById(ViewIds.share_option_grid)).getChildAt(5));
		final PhoneContactAct contacts = AppHost.follow(PhoneContactAct.class, 5000);
		final ListView list = (ListView) contacts.findViewById(ViewIds.contacts_list);
		AppHost.waitFor("both listed", () -> list.getChildCount() == 2);
		// Visible texts run in screen order: the two header labels, then name, number and invite
		// button for each row.
		assertEquals(Arrays.asList("返回", "短信", "Zed", "+8613800000002", "邀请", "Amy", "+8613800000003", "邀请"),
				AppHost.visibleTexts(contacts));
		((EditText) contacts.findViewById(ViewIds.search_edit_text)).setText("Amy");
		AppHost.waitFor("filtered", () -> list.getChildCount() == 1);
		List<String> texts = AppHost.visibleTexts(contacts);
		// Only the last three texts are compared, because the header labels still come first after
		// filtering.
		assertEquals(Arrays.asList("Amy", "+8613800000003", "邀请"), texts.subList(texts.size() - 3, texts.size()));
	}

	/** Clicks the first view with a click listener in the item, as a tap on it does. */
	private static boolean clickIn(View view) {
		// Depth first: a view with its own listener is clicked and its performClick result
		// returned, without looking at its children.
		if (view.hasOnClickListeners()) {
			return view.performClick();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (clickIn(((ViewGroup) view).getChildAt(i))) {
					return true;
				}
			}
		}
		// False means no view in this subtree has a click listener, so the caller goes on to the
		// next sibling.
		return false;
	}

}
