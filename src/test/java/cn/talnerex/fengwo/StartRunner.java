package cn.talnerex.fengwo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import cn.talnerex.fengwo.Activity.other.MainAct;

/**
 * The start: launches the manifest's launcher as a user does, with the services bound, lets it run, prints the
 * texts on the screen and writes a screenshot to target/start.png. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartRunner {

	@Test
	public void start() throws Exception {
		AppHost.bindServices();
		Activity activity = Robolectric.buildActivity(MainAct.class,
				new Intent(RuntimeEnvironment.getApplication(), MainAct.class)).setup().get();
		AppHost.run(Long.getLong("start.millis", 5000));
		Intent next;
		while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
			System.out.println("started: " + next.getComponent());
		}
		System.out.println("screen: " + activity.getClass().getSimpleName());
		for (String text : AppHost.visibleTexts(activity)) {
			System.out.println("text: " + text);
		}
		File png = new File("target/start.png");
		AppHost.screenshot(activity, png);
		System.out.println("screenshot: " + png.getAbsolutePath());
	}
}
