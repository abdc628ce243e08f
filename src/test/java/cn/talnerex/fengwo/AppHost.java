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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.LoginAct;
import cn.talnerex.fengwo.Activity.other.MainAct;
import cn.talnerex.fengwo.Activity.other.TabHostAct;
import cn.talnerex.fengwo.custom_view.ClearableEditText;
import cn.talnerex.fengwo.host.ApiServer;
import cn.talnerex.fengwo.host.PcpServer;
import cn.talnerex.fengwo.service.data.PNDataService;
import cn.talnerex.fengwo.service.push.PNPushService;
import cn.talnerex.fengwo.utils.Md5Utils;

/**
 * The host's part of a start under Robolectric, as Android does it on a device: Robolectric's bindService creates
 * no service, so each manifest service is created here and its binder handed to the application for bindService.
 */
public final class AppHost {

	private AppHost() {
	}

	/**
	 * The app's lazily made singletons. A device starts the app in a new process; Robolectric keeps static fields
	 * from test to test in one JVM, so a start clears these as a new process would have them.
	 */
	private static final String[] SINGLETONS = {"service.AccountManager", "service.ActivityStack",
			"service.AutoLoginManager", "service.DialogManager", "service.FindChannelManager",
			"service.GifLoader", "service.HandlerManager", "service.NotificationStarter", "service.ServiceClient",
			"service.SessionCleaner", "service.SettingsManager", "service.ThreadManager", "service.UserConfigManager",
			"service.UserDetailManager", "service.cache.CacheManager", "service.data.db.DBManager",
			"service.operation.NetworkMonitor", "service.push.AlarmScheduler", "service.push.ConnectionMonitor",
			"service.push.FriendSyncManager", "service.push.PcpConnectionManager", "service.push.PesUserDetailManager",
			"service.push.PushEventHub", "service.push.PushSessionManager", "service.push.PushStateManager",
			"service.push.RequestCheckManager", "service.push.UserConfigManager", "service.thirdparty.BindManager",
			"custom_view.bubble.TracelessTimerManager", "Activity.media.album.BitmapManager", "utils.EmojiParser"};

	/** The screens the app has open, bottom first, each with the intent that opened it and its request code. */
	private static final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
	private static final List<ShadowActivity.IntentForResult> openedBy = new ArrayList<ShadowActivity.IntentForResult>();
	/** Each screen's state: CREATED (finished in onCreate), STOPPED or RESUMED. */
	private static final List<Integer> states = new ArrayList<Integer>();
	private static final int CREATED = 0;
	private static final int STOPPED = 1;
	private static final int RESUMED = 2;

	/** When the app was last launched; a test still running five minutes later is stuck. */
	private static volatile long launched;
	private static Thread watch;

	/** Prints every thread once when a test is stuck, so that the build's log shows where (it would go silent). */
	private static synchronized void watchForHangs() {
		launched = System.currentTimeMillis();
		if (watch != null) {
			return;
		}
		watch = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					return;
				}
				if (launched > 0 && System.currentTimeMillis() - launched > 300000) {
					launched = 0;
					System.out.println("STUCK: the test has run five minutes since its launch; main queue: " + mainQueue()
							+ "; its threads:");
					for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
						System.out.println(t.getKey() + " " + t.getKey().getState());
						for (StackTraceElement frame : t.getValue()) {
							System.out.println("\tat " + frame);
						}
					}
				}
			}
		}, "hang-watch");
		watch.setDaemon(true);
		watch.start();
	}

	/** The main looper's messages, read without its lock: how many, and whether they run in a circle. */
	private static String mainQueue() {
		try {
			Field head = android.os.MessageQueue.class.getDeclaredField("mMessages");
			head.setAccessible(true);
			Field next = android.os.Message.class.getDeclaredField("next");
			next.setAccessible(true);
			java.util.Set<Object> seen = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<Object, Boolean>());
			Object m = head.get(android.os.Looper.getMainLooper().getQueue());
			while (m != null && seen.add(m)) {
				m = next.get(m);
			}
			return seen.size() + (m == null ? " messages" : " messages in a circle at " + m);
		} catch (Exception e) {
			return e.toString();
		}
	}

	/**
	 * The first start on a device: the stand-ins run and hold nothing yet (the IM server, the HTTP server on the
	 * hosts file's names), then {@link #restart()}. Returns the launcher MainAct.
	 */
	public static MainAct launch() throws Exception {
		watchForHangs();
		System.setProperty("fengwo.probe.host", "www.probe.example");
		// a device has its external storage mounted (the app keeps its files there)
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// a device's media player plays the app's sounds (the ring of an incoming call): each lasts a second
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
				source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
		PcpServer.reset();
		ApiServer api = ApiServer.start();
		api.reset();
		api.setAccounts(new ApiServer.Accounts() {
			@Override
			public Integer userOf(String authKey) {
				return PcpServer.get().userOf(authKey);
			}

			@Override
			public boolean changePassword(int userId, String oldPassword, String newPassword) {
				return PcpServer.get().changePassword(userId, oldPassword, newPassword);
			}
		});
		return restart();
	}

	/**
	 * The user starts the app again: its screens close, its process is new (the files it saved stay, and so do
	 * the stand-ins), the services are bound and the launcher MainAct is opened from the home screen.
	 */
	public static MainAct restart() throws Exception {
		for (int i = screens.size() - 1; i >= 0; i--) {
			try {
				close(i);
			} catch (RuntimeException e) {
				// a screen of the test before, whose looper is gone
			}
		}
		// the binders are known before the singletons are new: a thread of the test before may make the new
		// ServiceClient, whose bindService must then find them
		Service push = registerServices();
		ClassLoader loader = AppHost.class.getClassLoader();
		for (String name : SINGLETONS) {
			Class<?> c = Class.forName("cn.talnerex.fengwo." + name, false, loader);
			for (Field f : c.getDeclaredFields()) {
				if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c
						&& !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		// LocationHelper is made as its class loads (a final field): a new process has it with no fix and no session
		Object locations = cn.talnerex.fengwo.service.push.LocationHelper.getInstance();
		for (String name : new String[] {"locationManager", "lastLocation"}) {
			Field f = locations.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(locations, null);
		}
		// nor has it acknowledged any message yet (the stand-in's message ids start again with it)
		Field handled = cn.talnerex.fengwo.adapter.MessageBubbleAdapter.class.getDeclaredField("handledSms");
		handled.setAccessible(true);
		((java.util.Collection<?>) handled.get(null)).clear();
		startPush(push);
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// started before this start
		}
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(RuntimeEnvironment.getApplication(), MainAct.class);
		return (MainAct) open(new ShadowActivity.IntentForResult(intent, -1));
	}

	/** The user leaves the app: its screens close, top first (at a test's end, so that the next start finds none). */
	public static void closeAll() {
		for (int i = screens.size() - 1; i >= 0; i--) {
			close(i);
		}
	}

	/** The shown text view whose text is this text, or null. */
	public static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The screen on top, or null. */
	public static Activity top() {
		return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
	}

	/**
	 * Lets the app run, opening the screens it starts and closing those it finishes as Android does (the screen
	 * below pauses and stops, a result goes back to the screen that asked for it), until a screen of the given
	 * class is on top; fails after the given time, naming the screen on top and its texts.
	 */
	public static <T extends Activity> T follow(Class<T> screen, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			step();
			Activity top = top();
			if (screen.isInstance(top) && !top.isFinishing()) {
				return screen.cast(top);
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("waited for " + screen.getSimpleName() + ", on top: "
						+ (top == null ? "nothing" : top.getClass().getSimpleName() + " " + visibleTexts(top))
						+ ", dialog: " + dialogTexts());
			}
			run(100);
		}
	}

	/** Opens the screens started since the last step and closes the finished ones. */
	private static void step() throws Exception {
		ShadowActivity.IntentForResult started;
		List<ShadowActivity.IntentForResult> opened = new ArrayList<ShadowActivity.IntentForResult>();
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
			shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			opened.add(0, started);
		}
		for (int i = screens.size() - 1; i >= 0; i--) {
			Activity activity = screens.get(i).get();
			if (activity.isFinishing() || activity.isDestroyed()) {
				close(i);
			}
		}
		for (ShadowActivity.IntentForResult intent : opened) {
			if (intent.intent.getComponent() != null) {
				open(intent);
			}
		}
	}

	private static Activity open(ShadowActivity.IntentForResult started) throws Exception {
		if (!screens.isEmpty() && states.get(screens.size() - 1) == RESUMED) {
			screens.get(screens.size() - 1).pause().stop();
			states.set(screens.size() - 1, STOPPED);
		}
		Class<? extends Activity> c = Class.forName(started.intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(c, started.intent).create();
		// an activity that finishes in onCreate is destroyed without being started, as Android does
		int state = CREATED;
		if (!screen.get().isFinishing()) {
			screen.start().postCreate(null).resume().visible().windowFocusChanged(true);
			state = RESUMED;
		}
		screens.add(screen);
		openedBy.add(started);
		states.add(state);
		showTask();
		return screen.get();
	}

	/** Android lists the app's task, its screen on top, to the app (getRunningTasks); none with no screen open. */
	private static void showTask() {
		List<android.app.ActivityManager.RunningTaskInfo> tasks = new ArrayList<android.app.ActivityManager.RunningTaskInfo>();
		if (!screens.isEmpty()) {
			android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
			task.baseActivity = screens.get(0).get().getComponentName();
			task.topActivity = top().getComponentName();
			task.numActivities = screens.size();
			tasks.add(task);
		}
		shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(tasks);
	}

	private static void close(int index) {
		ActivityController<? extends Activity> screen = screens.remove(index);
		ShadowActivity.IntentForResult started = openedBy.remove(index);
		int state = states.remove(index);
		showTask();
		Activity activity = screen.get();
		boolean wasTop = index == screens.size();
		if (!activity.isDestroyed()) {
			if (state == RESUMED) {
				screen.pause().stop();
			}
			screen.destroy();
		}
		if (wasTop && !screens.isEmpty()) {
			Activity below = top();
			if (started.requestCode >= 0) {
				shadowOf(below).receiveResult(started.intent, shadowOf(activity).getResultCode(),
						shadowOf(activity).getResultIntent());
			}
			if (!below.isFinishing() && states.get(screens.size() - 1) == STOPPED) {
				screens.get(screens.size() - 1).restart().resume();
				states.set(screens.size() - 1, RESUMED);
			}
		}
	}

	/**
	 * Starts the app logged in through its own login: a phone account with this password and a profile with this
	 * nickname is made on the IM stand-in, the app is launched, Login is clicked on the guide page, the account and
	 * password are typed and the login button clicked; returns the main tab screen. The user's id is
	 * PcpServer.get().loggedInUser().
	 */
	public static TabHostAct startLoggedIn(String phone, String password, String nickname) throws Exception {
		MainAct main = launch();
		int userId = PcpServer.get().register(phone, Md5Utils.md5Text(password));
		PcpServer.get().setProfile(userId, "{\"name\":\"" + nickname + "\",\"gender\":1}");
		View entry = main.findViewById(ViewIds.entry_bg);
		long end = System.currentTimeMillis() + 20000;
		while (entry.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
			run(100);
		}
		main.findViewById(ViewIds.login).performClick();
		LoginAct login = follow(LoginAct.class, 5000);
		((ClearableEditText) login.findViewById(ViewIds.account_edit_view)).getHolder().editText.setText(phone);
		((ClearableEditText) login.findViewById(ViewIds.account_password_view)).getHolder().editText.setText(password);
		login.findViewById(ViewIds.login).performClick();
		return follow(TabHostAct.class, 30000);
	}

	/**
	 * Creates the manifest's services and lets bindService connect to them. Robolectric hands a connection the
	 * binder known when bindService is called, and the push service's own start already binds (one process
	 * here), so its binder, the Messenger it makes when constructed, is handed over before its onCreate.
	 */
	public static void bindServices() throws Exception {
		startPush(registerServices());
	}

	/** Makes the services and registers their binders; returns the push service, not yet created. */
	private static Service registerServices() throws Exception {
		// A process on a device has a non-zero id; Robolectric's is 0, which DBManager.lockTable takes for a failed lock.
		org.robolectric.shadows.ShadowProcess.setPid(4242);
		// A microphone gives its samples in real time, 8 kHz 16-bit mono being 16 bytes a millisecond;
		// Robolectric's AudioRecord answers at once, which makes a recording of seconds hours long.
		org.robolectric.shadows.ShadowAudioRecord.setSource(new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				try {
					Thread.sleep(Math.max(1, size / 16));
				} catch (InterruptedException e) {
					return 0;
				}
				return size;
			}
		});
		Application app = RuntimeEnvironment.getApplication();
		Intent pushIntent = new Intent(app, PNPushService.class);
		Service push = Robolectric.buildService(PNPushService.class, pushIntent).get();
		Field messenger = PNPushService.class.getDeclaredField("messenger");
		messenger.setAccessible(true);
		register(pushIntent, ((Messenger) messenger.get(push)).getBinder());
		Intent dataIntent = new Intent(app, PNDataService.class);
		Service data = Robolectric.buildService(PNDataService.class, dataIntent).get();
		data.onCreate();
		register(dataIntent, data.onBind(dataIntent));
		return push;
	}

	private static void startPush(Service push) {
		Intent pushIntent = new Intent(RuntimeEnvironment.getApplication(), PNPushService.class);
		push.onCreate();
		push.onBind(pushIntent);
	}

	private static void register(Intent intent, IBinder binder) {
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
				intent.getComponent(), binder);
	}

	/**
	 * Robolectric's native graphics look up their JNI classes on first use; when the app's loader threads are the
	 * first to decode pictures, at the same time, the look-up can fail and abort the JVM ("JniConstants: Class not
	 * found: java/nio/FloatBuffer"). A first decode on the main thread does it beforehand.
	 */
	public static void initGraphics() {
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		Bitmap decoded = android.graphics.BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
		decoded.copyPixelsToBuffer(java.nio.ByteBuffer.allocate(decoded.getByteCount()));
	}

	/** Lets the app run until the condition holds; fails after 30 s, naming the screen on top, its texts and any dialog. */
	public static void waitFor(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("waited for " + what + "; on top " + top()
						+ (top() == null ? "" : " " + visibleTexts(top())) + " dialog " + dialogTexts());
			}
			run(100);
		}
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

	/** The texts of the dialog shown last (the app's tip, loading and alert dialogs), or none when it is closed. */
	public static List<String> dialogTexts() {
		List<String> texts = new ArrayList<String>();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			collect(dialog.getWindow().getDecorView(), texts);
		}
		return texts;
	}

	/** Draws the activity's window into a PNG file. */
	public static void screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 480;
		int h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// A device draws a frame after each change; here nothing draws but this. The first frame starts the fades
		// (the image loader's TransitionDrawable) that a device's next frames finish; the one shown comes after them.
		root.draw(new Canvas(bitmap));
		ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
		bitmap.eraseColor(0);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	/** A column's values in the rows of the app's table that the clause picks, read from its database. */
	public static List<Long> stored(final String table, final String column, final String where, final Object id) {
		final List<Long> values = new ArrayList<Long>();
		cn.talnerex.fengwo.service.data.db.DBManager.getInstance().runInTable(table, new cn.talnerex.fengwo.service.data.DataTableCallback() {
			@Override
			public void onAdapterReady(cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter adapter) {
				android.database.Cursor rows = adapter.query(new String[]{column}, where, new String[]{String.valueOf(id)}, null, null, null);
				while (rows.moveToNext()) {
					values.add(rows.getLong(0));
				}
				rows.close();
			}

			@Override
			public void onComplete() {
			}
		});
		return values;
	}
}
