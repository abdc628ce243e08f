/*
 * Robolectric tests that give the device a network location fix before the logged-in app starts,
 * then check that the fix reaches two places: the same-city channel's intent and the nearby feed's
 * distance label. startWithAFix must run first in each test, because it seeds the shadow
 * LocationManager that the app reads when it launches. closeApp shuts the app after every test, so
 * each test starts from a fresh app. Both tests poll the screen against a 20-second wall-clock
 * deadline and let AppHost.run advance the app between checks.
 */
package cn.talnerex.fengwo.Activity.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.TabHostAct;
import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshListView;
import cn.talnerex.fengwo.host.PcpServer;
import cn.talnerex.fengwo.utils.Md5Utils;

/** The nearby feed and the same-city channel (3) take the device's location through the AMap stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class NearbyLocationTest {

	/**
	 * Runs after each test, so the next test's startWithAFix launches a new app rather than
	 * reusing this one.
	 */
	@After
	public void closeApp() {
		AppHost.closeAll();
	}

	/** The device knows where it is (with AMap's place description) before the app starts. */
	private static TabHostAct startWithAFix() throws Exception {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(39.9087);
		fix.setLongitude(116.3975);
		Bundle extras = new Bundle();
		extras.putString("desc", "北京市 东城区");
		fix.setExtras(extras);
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// The provider is enabled and its last fix is set before AppHost.startLoggedIn, so a
		// location is already there when the app first asks for one.
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		return AppHost.startLoggedIn("13800000001", "secret1", "Me");
	}

	@Test
	public void sameCityOpensWithTheDevicesCity() throws Exception {
		TabHostAct tab = startWithAFix();
		tab.findViewById(ViewIds.channel).performClick();
		long end = System.currentTimeMillis() + 20000;
		// Waits up to 20 s for any view showing 同城 after the channel tab was clicked.
		while (AppHost.find(tab.getWindow().getDecorView(), "同城") == null && System.currentTimeMillis() < end) {
			AppHost.run(100);
		}
		View view = AppHost.find(tab.getWindow().getDecorView(), "同城");
		// The text may sit in a label that takes no clicks, so the walk climbs through parents
		// until one is clickable, as a tap would.
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
		TopicFindChannelAct channel = AppHost.follow(TopicFindChannelAct.class, 10000);
		// The expected city is the fix's desc extra with its space removed: "北京市 东城区" becomes
		// "北京市东城区".
		assertEquals("北京市东城区", channel.getIntent().getStringExtra("KEY_CITY"));
	}

	@Test
	public void nearbyFeedCarriesTheDevicesLocation() throws Exception {
		TabHostAct tab = startWithAFix();
		await(tab, "暂无内容");
		// another user posts 2 km east (geohash wx4g11pjjbvs); the server marks it nearby only for a viewer whose
		// feed request (op 1401) carries a place in the same cell
		int bob = PcpServer.get().register("13800000002", Md5Utils.md5Text("pw"));
		String body = "{\"user_id\":\"" + bob + "\",\"login_auth_key\":\"" + PcpServer.get().authKey(bob) + "\","
				+ "\"op_type\":1403,\"content\":\"east of here\",\"gender\":\"0\",\"user_name\":\"Bob\","
				+ "\"locate\":\"wx4g11pjjbvs\",\"channel_id\":\"4\"}";
		// The post goes to the server as a GET with the JSON URL-encoded in the json parameter;
		// reading the whole reply makes sure the request has finished before the feed reloads.
		try (InputStream in = new URL("http://pws.api.example/?json=" + URLEncoder.encode(body, "UTF-8")).openStream()) {
			in.readAllBytes();
		}
		((PullToRefreshListView) tab.findViewById(ViewIds.pullToRefreshListView)).setRefreshing();
		// The distance label shows up only once the refreshed feed includes Bob's post.
		await(tab, "距我2km");
	}

	/**
	 * Polls the tab's visible texts until one of them equals text exactly, and fails after 20 s
	 * with what was on screen instead.
	 */
	private static void await(TabHostAct tab, String text) {
		long end = System.currentTimeMillis() + 20000;
		while (!AppHost.visibleTexts(tab).contains(text)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no " + text + " in " + AppHost.visibleTexts(tab));
			}
			AppHost.run(100);
		}
	}
}
