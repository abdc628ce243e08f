package cn.talnerex.fengwo.Activity.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.LoginAct;
import cn.talnerex.fengwo.Activity.other.TabHostAct;
import cn.talnerex.fengwo.custom_view.ClearableEditText;
import cn.talnerex.fengwo.host.PcpServer;
import cn.talnerex.fengwo.utils.Md5Utils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H18SmokeTest {
	static void dump(final String t) {
		cn.talnerex.fengwo.service.data.db.DBManager.getInstance().runInTable(t, new cn.talnerex.fengwo.service.data.DataTableCallback() {
			public void onAdapterReady(cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter a) {
				android.database.Cursor c = a.rawQuery("select * from " + t, null);
				while (c.moveToNext()) { StringBuilder b = new StringBuilder(t + ": ");
					for (int i = 0; i < c.getColumnCount(); i++) b.append(c.getColumnName(i)).append('=').append(c.getString(i)).append(' ');
					System.out.println(b); }
				c.close();
			}
			public void onComplete() {}
		});
	}
	@Test
	public void smoke() throws Exception {
		PcpServer.reset();
		int me = PcpServer.get().register("13800000001", Md5Utils.md5Text("secret1"));
		int peer = PcpServer.get().register("13800000002", Md5Utils.md5Text("secret2"));
		PcpServer.get().setProfile(peer, "{\"name\":\"Peer\"}");
		AppHost.bindServices();
		AppHost.run(1500);
		Activity login = Robolectric.buildActivity(LoginAct.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginAct.class)).setup().get();
		((ClearableEditText) login.findViewById(ViewIds.account_edit_view)).getHolder().editText.setText("13800000001");
		((ClearableEditText) login.findViewById(ViewIds.account_password_view)).getHolder().editText.setText("secret1");
		login.findViewById(ViewIds.login).performClick();
		for (int i = 0; i < 50 && PcpServer.get().loggedInUser() == 0; i++) AppHost.run(100);
		AppHost.run(1500);
		System.out.println("LOGGED " + PcpServer.get().loggedInUser() + " me=" + me);
		Intent next;
		while ((next = shadowOf(login).getNextStartedActivity()) != null) System.out.println("started: " + next.getComponent());
		long sms = PcpServer.get().sendMessage(peer, me, "{\"mt\":0,\"sn\":\"Peer\",\"st\":101,\"c\":\"hello there\"}");
		System.out.println("SENT sms " + sms);
		AppHost.run(2000);
		for (String t : new String[]{"TPNMessage","TPNMessageTemp","TMessageItem","TUserConfig"}) dump(t);
		System.out.println("loggedIn=" + cn.talnerex.fengwo.service.push.PcpConnectionManager.getInstance().isLoggedIn());
		try {
			Activity tab = Robolectric.buildActivity(TabHostAct.class,
					new Intent(RuntimeEnvironment.getApplication(), TabHostAct.class)).setup().get();
			AppHost.run(1000);
			tab.findViewById(R.id.message).performClick();
			AppHost.run(1500);
			System.out.println("TAB texts: " + AppHost.visibleTexts(tab));
			AppHost.screenshot(tab, new File("/tmp/h18/tab.png"));
		} catch (Throwable t) {
			t.printStackTrace(System.out);
		}
		try {
			Intent i = new Intent(RuntimeEnvironment.getApplication(), SingleMessageDetailAct.class);
			i.putExtra("KEY_USER_ID", peer);
			i.putExtra("KEY_GROUP_ID", "" + peer);
			Activity chat = Robolectric.buildActivity(SingleMessageDetailAct.class, i).setup().get();
			AppHost.run(1500);
			System.out.println("CHAT texts: " + AppHost.visibleTexts(chat));
			AppHost.screenshot(chat, new File("/tmp/h18/chat.png"));
		} catch (Throwable t) {
			t.printStackTrace(System.out);
		}
	}
}
