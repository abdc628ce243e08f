package cn.talnerex.fengwo.Activity.message;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.talnerex.fengwo.AppHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class H18SmokeTest {
	void go(String phone) throws Exception {
		try {
			AppHost.startLoggedIn(phone, "secret1", "Me");
		} catch (Throwable t) {
			System.out.println("FAILED " + t);
			for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
				StringBuilder b = new StringBuilder();
				boolean ours = false;
				for (StackTraceElement s : e.getValue()) {
					b.append("\n    ").append(s);
					if (s.getClassName().startsWith("cn.talnerex")) ours = true;
				}
				if (ours) System.out.println("THREAD " + e.getKey().getName() + " " + e.getKey().getState() + b);
			}
		}
	}
	@Test
	public void a() throws Exception { go("13800000001"); }
	@Test
	public void b() throws Exception { go("13800000002"); }
}
