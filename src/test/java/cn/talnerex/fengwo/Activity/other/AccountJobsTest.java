package cn.talnerex.fengwo.Activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.host.PcpServer;

/** The account jobs, each from the start (issue 15). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Test
	public void logsInWithAccountAndPassword() throws Exception {
		TabHostAct tabs = AppHost.startLoggedIn("13800000001", "secret1", "Bee");
		assertTrue(PcpServer.get().loggedInUser() != 0);
		System.out.println("texts: " + AppHost.visibleTexts(tabs));
	}
}
