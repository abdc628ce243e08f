/*
 * Runs one app start under Robolectric with native graphics and a paused main looper. AppHost sets
 * up graphics, launches the app and runs it for a set time, then follows to the top activity. The
 * test prints that activity's class name and visible texts, and saves a screenshot of it to
 * target/start.png.
 */
package cn.talnerex.fengwo;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * The start: starts the stand-ins, launches the manifest's launcher as a user does, with the services bound,
 * lets it run (opening the screens it opens), prints the texts on the screen and writes a screenshot to
 * target/start.png. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartRunner {

	@Test
	public void start() throws Exception {
		AppHost.initGraphics();
		AppHost.launch();
		// Long.getLong reads the system property start.millis, so -Dstart.millis=... changes the
		// run time; when the property is unset or not a number, the run lasts 5000 ms.
		AppHost.run(Long.getLong("start.millis", 5000));
		AppHost.follow(Activity.class, 1000);
		Activity activity = AppHost.top();
		System.out.println("screen: " + activity.getClass().getSimpleName());
		for (String text : AppHost.visibleTexts(activity)) {
			System.out.println("text: " + text);
		}
		File png = new File("target/start.png");
		AppHost.screenshot(activity, png);
		System.out.println("screenshot: " + png.getAbsolutePath());
	}
}
