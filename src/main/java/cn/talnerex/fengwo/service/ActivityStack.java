/*
 * Tracks open screens as TouchCloseHost entries so callers can finish them in bulk. The last
 * element of the list is treated as the top. Every finish method walks from the top down under one
 * lock, removing each entry and finishing its Activity. Hosts are matched to classes by simple
 * class name, not by identity or subclassing. isTopActivityAlive lets notification code ask
 * whether the top tracked screen is still in the foreground.
 */
package cn.talnerex.fengwo.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.other.TabHostAct;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.custom_view.TouchCloseHost;

import java.util.LinkedList;

/**
 * 保存了所有的Activity用来回收
 * 
 */
public class ActivityStack {

	private static ActivityStack instance;

	/**
	 * Ordered oldest to newest; every mutating method here changes it only while holding lock.
	 */
	private LinkedList<TouchCloseHost> activityList = new LinkedList<TouchCloseHost>();

	private Object lock = new Object();

	public static boolean isNotCreated() {
		return instance == null;
	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public LinkedList<TouchCloseHost> getActivityList() {
		return activityList;
	}

	private ActivityStack() {
		
	}

	/**
	 * Returns false on an empty stack, and otherwise false when the top host's Activity is
	 * finishing or paused; the top Activity must be a BaseAct or the cast throws.
	 */
	public boolean isTopActivityAlive() {
		if (activityList != null && activityList.size() > 0) {
			BaseAct act = (BaseAct) activityList.get(activityList.size() - 1)
					.getActivity();
			if (act.isFinishing() || act.isPaused()) {
				return false;
			}
			return true;
		}
		return false;
	}

	public void pushActivity(TouchCloseHost act) {
		synchronized (lock) {
			activityList.add(act);
		}
		ActivityManager am = (ActivityManager) PNApplication.getAppContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningTaskInfo rti : am.getRunningTasks(1)) {
			if (rti.topActivity.getClassName().startsWith("cn.talnerex.fengwo")) {
			}
		}

	}

	/**
	 * 移除某个Activity
	 */
	public void removeActivity(Activity activity) {
		if (activity != null) {
			synchronized (lock) {
				// Removes the first element equal to the argument; a null argument is ignored
				// above.
				activityList.remove(activity);
			}
		}
	}

	/**
	 * 结束所有的Activity
	 */
	public void finishAll() {
		Activity activity;
		TouchCloseHost host;
		synchronized (lock) {
			// Walking from the top means each remove(i) leaves the lower indexes valid; a failing
			// finish is swallowed so the remaining screens still close.
			for (int i = activityList.size() - 1; i >= 0; i--) {
				host = activityList.remove(i);
				if (host != null) {
					activity = host.getActivity();
					if (activity != null) {
						try {
							activity.finish();
						} catch (Exception e) {
						}
					}
				}
			}
			activityList.clear();
		}
	}

	/**
	 * 结束栈顶以下的所有Activity
	 */
	public void finishAllBelowTop() {
		Activity activity;
		TouchCloseHost host;
		synchronized (lock) {
			// Starting at size - 2 skips the top. With three entries, indexes 1 and 0 are removed
			// and finished and the former top ends at index 0; with one entry or none the loop
			// does not run.
			for (int i = activityList.size() - 2; i >= 0; i--) {
				host = activityList.remove(i);
				if (host != null) {
					activity = host.getActivity();
					if (activity != null && !activity.isFinishing()) {
						activity.finish();
					}
				}
			}
		}
	}

	public void finishAllExceptTabHost() {
		Activity activity;
		TouchCloseHost host;
		synchronized (lock) {
			// Entries whose simple class name equals TabHostAct's stay in place; every other entry
			// is removed and its Activity finished unless it is already finishing.
			for (int i = activityList.size() - 1; i >= 0; i--) {
				host = activityList.get(i);
				if (host != null
						&& !(host.getClass().getSimpleName()
								.equals(TabHostAct.class.getSimpleName()))) {
					activityList.remove(i);
					activity = host.getActivity();
					if (activity != null && !activity.isFinishing()) {
						activity.finish();
					}
				}
			}
		}
	}

	/**
	 * Whether a host of this class (matched by simple name, as in finishAboveClass) is on the stack.
	 */
	public boolean contains(Class<?> clazz) {
		synchronized (lock) {
			for (TouchCloseHost host : activityList) {
				if (host != null && host.getClass().getSimpleName().equals(clazz.getSimpleName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Finishes every host above the topmost one whose simple class name matches clazz and returns
	 * true; that host stays, and a null entry also stops the search and counts as found. With
	 * [TabHostAct, A, B, C] and clazz A, C and then B are finished and A is left on top; with no
	 * match nothing is finished and false is returned.
	 */
	public boolean finishAboveClass(Class<?> clazz) {
		// 首先验证该顶层窗口是否存在
		boolean exist = false;

		synchronized (lock) {
			TouchCloseHost host;
			final int count = activityList.size();
			for (int i = count - 1; i >= 0; i--) {
				host = activityList.get(i);
				if (host == null
						|| host.getClass().getSimpleName()
								.equals(clazz.getSimpleName())) {
					exist = true;
					break;
				}
			}
			if (exist) {
				Activity activity;
				for (int i = count - 1; i >= 0; i--) {
					host = activityList.get(i);
					if (host == null
							|| host.getClass().getSimpleName()
									.equals(clazz.getSimpleName()))
						break;
					else {
						activityList.remove(i);
						activity = host.getActivity();
						if (activity != null && !activity.isFinishing()) {
							activity.finish();
						}
					}
				}
			}
		}
		return exist;
	}

}
