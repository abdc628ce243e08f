package cn.talnerex.fengwo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.talnerex.fengwo.service.data.PNDataService;
import cn.talnerex.fengwo.service.push.PNPushService;

/**
 * The host's part of a start under Robolectric, as Android does it on a device: Robolectric's bindService creates
 * no service, so each manifest service is created here and its binder handed to the application for bindService.
 */
public final class AppHost {

	private AppHost() {
	}

	/**
	 * Creates the manifest's services and lets bindService connect to them. Robolectric hands a connection the
	 * binder known when bindService is called, and the push service's own start already binds (one process
	 * here), so its binder, the Messenger it makes when constructed, is handed over before its onCreate.
	 */
	public static void bindServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent dataIntent = new Intent(app, PNDataService.class);
		Service data = Robolectric.buildService(PNDataService.class, dataIntent).get();
		data.onCreate();
		register(dataIntent, data.onBind(dataIntent));
		Intent pushIntent = new Intent(app, PNPushService.class);
		Service push = Robolectric.buildService(PNPushService.class, pushIntent).get();
		Field messenger = PNPushService.class.getDeclaredField("messenger");
		messenger.setAccessible(true);
		register(pushIntent, ((Messenger) messenger.get(push)).getBinder());
		push.onCreate();
		push.onBind(pushIntent);
	}

	private static void register(Intent intent, IBinder binder) {
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
				intent.getComponent(), binder);
	}

	/** Runs the main looper and the background work for about the given time. */
	public static void run(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** The texts of the visible TextViews (buttons included) of the activity's window. */
	public static List<String> visibleTexts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Draws the activity's window into a PNG file. */
	public static void screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 480;
		int h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
