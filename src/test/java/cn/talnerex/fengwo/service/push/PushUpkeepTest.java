/*
 * Checks the push service's upkeep through PcpServer's counters and state: the repeating
 * keep-alive alarm, logging in again after a dropped connection and around a network loss, taking
 * the server's clock on a date change, and ending a ringing voice call when a phone call goes out.
 * broadcast delivers a system intent and runs the app for 300 ms, so the receivers have acted
 * before the next check.
 */
package cn.talnerex.fengwo.service.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.talnerex.fengwo.Activity.other.TabHostAct;
import cn.talnerex.fengwo.Activity.other.VoiceCallDetailAct;
import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.host.PcpServer;
import cn.talnerex.fengwo.utils.Md5Utils;

/** The push service's upkeep without a screen: keep-alive, reconnect, date and phone-state receivers. */
@RunWith(RobolectricTestRunner.class)
public class PushUpkeepTest {

	private static void broadcast(Intent intent) {
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		AppHost.run(300);
	}

	/**
	 * Builds a mobile NetworkInfo in the requested state and makes it the active network, or sets
	 * no active network when disconnected. It then sends CONNECTIVITY_ACTION, as Android does on a
	 * change.
	 */
	private static void setNetwork(boolean connected) throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, connected,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(cm).setActiveNetworkInfo(connected ? mobile : null);
		// the receivers take repeats within half a second for one change
		Thread.sleep(600);
		broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@After
	public void closeApp() {
		AppHost.closeAll();
	}

	@Test
	public void keepAliveAlarmTicksAndLeavingTheAppIsReported() throws Exception {
		AppHost.startLoggedIn("13800000001", "secret1", "Me");
		final ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ALARM_SERVICE));
		AppHost.waitFor("the keep-alive alarm", () -> alarms.peekNextScheduledAlarm() != null);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The alarm must repeat every 60000 ms. Each tick is then fired by sending its
		// PendingIntent by hand.
		assertEquals(60000, alarm.getIntervalMs());
		// The count starts from the current value, not zero, because the login may already have
		// sent keep-alives.
		int before = PcpServer.get().keepAlives();
		alarm.operation.send();
		AppHost.waitFor("a keep-alive", () -> PcpServer.get().keepAlives() == before + 1);
		alarm.operation.send();
		AppHost.waitFor("a second keep-alive", () -> PcpServer.get().keepAlives() == before + 2);

		final int reported = PcpServer.get().actions().size();
		AppHost.closeAll();
		// Leaving the app must add exactly one action, and the new entry at index reported must be
		// 0.
		AppHost.waitFor("the background reported", () -> PcpServer.get().actions().size() == reported + 1);
		assertEquals(0, (int) PcpServer.get().actions().get(reported));
	}

	@Test
	public void lostConnectionAndNetworkChangeLogInAgain() throws Exception {
		AppHost.startLoggedIn("13800000001", "secret1", "Me");
		// the start's own logins settle first
		AppHost.run(3000);
		final int me = PcpServer.get().loggedInUser();
		// dropConnection logs the user out on the server at once, as the next assertion shows. The
		// app must notice and log in again by itself.
		PcpServer.get().dropConnection();
		assertEquals(0, PcpServer.get().loggedInUser());
		AppHost.waitFor("the probe's reconnect", () -> PcpServer.get().loggedInUser() == me);

		// the app keeps a connection made less than 5 s ago through a network change
		AppHost.run(5500);
		setNetwork(false);
		AppHost.waitFor("the session closed without a network", () -> PcpServer.get().loggedInUser() == 0);
		// One more second with no login shows that the app does not reconnect while there is no
		// network.
		AppHost.run(1000);
		assertEquals(0, PcpServer.get().loggedInUser());
		setNetwork(true);
		AppHost.waitFor("the login after the network came back", () -> PcpServer.get().loggedInUser() == me);
	}

	@Test
	public void dateChangeTakesTheServerTimeAndAnOutgoingCallEndsTheVoiceCall() throws Exception {
		AppHost.startLoggedIn("13800000001", "secret1", "Me");
		// The server clock now runs 3 × 3600 = 10800 s ahead. After ACTION_DATE_CHANGED, the app's
		// server time must be within 5 s of the local seconds plus 10800.
		PcpServer.get().setClockOffset(3 * 3600);
		broadcast(new Intent(Intent.ACTION_DATE_CHANGED));
		AppHost.waitFor("the server's time", () -> Math.abs(PcpConnectionManager.getInstance().getServerTime()
				- (System.currentTimeMillis() / 1000 + 3 * 3600)) < 5);

		int peer = PcpServer.get().register("13800000002", Md5Utils.md5Text("secret2"));
		PcpServer.get().setProfile(peer, "{\"name\":\"Peer\"}");
		PcpServer.get().login(peer, Md5Utils.md5Text("secret2"));
		// The peer must be registered, have a profile and be logged in before call can succeed.
		// The call is asserted rather than assumed.
		assertTrue(PcpServer.get().call(peer, 101));
		AppHost.follow(VoiceCallDetailAct.class, 10000);
		assertEquals("ringing", PcpServer.get().callState());
		// An outgoing phone call to any number must end the ringing voice call, which shows as the
		// server's call state going back to idle.
		broadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "10086"));
		AppHost.waitFor("the voice call ended", () -> "idle".equals(PcpServer.get().callState()));
	}
}
