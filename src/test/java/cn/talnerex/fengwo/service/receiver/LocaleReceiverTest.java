/*
 * Logs in, opens the channel tab and waits for the channel list to be cached under
 * SDKEY_CHANNEL_JSON. A locale-change broadcast must then remove that key and SDKEY_LANGUAGE,
 * finish the tab host and kill the process.
 */
package cn.talnerex.fengwo.service.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Process;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.TabHostAct;
import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.service.SettingsManager;

/** The locale receiver: a new system language drops the channel cache and ends the app. */
@RunWith(RobolectricTestRunner.class)
public class LocaleReceiverTest {

	@After
	public void closeApp() {
		AppHost.closeAll();
	}

	@Test
	public void localeChangeDropsTheChannelCacheAndEndsTheApp() throws Exception {
		TabHostAct tab = AppHost.startLoggedIn("13800000001", "secret1", "Me");
		tab.findViewById(ViewIds.channel).performClick();
		long end = System.currentTimeMillis() + 20000;
		// The loop runs the app 100 ms at a time and fails after 20 s if the channels are never
		// cached.
		while (SettingsManager.getInstance().getMainStore().getString("SDKEY_CHANNEL_JSON", null) == null) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("waited for the channels cached");
			}
			AppHost.run(100);
		}
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
		AppHost.run(300);
		assertEquals(null, SettingsManager.getInstance().getMainStore().getString("SDKEY_CHANNEL_JSON", null));
		assertEquals(null, SettingsManager.getInstance().getMainStore().getString("SDKEY_LANGUAGE", null));
		assertTrue(tab.isFinishing());
		// ShadowProcess only records the kill of this pid, so the test JVM keeps running.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
