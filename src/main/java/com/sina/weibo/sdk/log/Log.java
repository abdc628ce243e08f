package com.sina.weibo.sdk.log;

/**
 * 应用程序Log输出工具类
 * 
 */
public class Log {

	/** log 前统一的 tag，区分 log 归属 **/
	private static final String TAG = "weibosdk";

	// 默认是 debug 模式，上线时建议关闭
	private static boolean isDebug = true;

	/**
	 * 设置日志输出模式
	 * 
	 * @param debug
	 *            true表示 debug 模式，false 则不输出 log
	 */
	public static void setDebug(boolean debug) {
		// The flag is static and unsynchronised, so it applies to every caller, and another thread
		// may not see a change at once.
		isDebug = debug;
	}

	/**
	 * verbose类型log输出
	 * 
	 * @param tag
	 *            类名（建议使用当前类名）
	 * @param message
	 *            输出内容
	 */
	public static void v(String tag, String message) {
		if (isDebug) {
			// Every message goes under the shared "weibosdk" tag, and the caller's tag becomes a
			// prefix joined by two spaces, e.g. "Auth  done".
			android.util.Log.v(TAG, tag + "  " + message);
		}
	}

	/**
	 * debug类型log输出
	 * 
	 * @param tag
	 *            类名（建议使用当前类名）
	 * @param message
	 *            输出内容
	 */
	public static void d(String tag, String message) {
		if (isDebug) {
			android.util.Log.d(TAG, tag + "  " + message);
		}
	}

	/**
	 * info类型log输出
	 * 
	 * @param tag
	 *            类名（建议使用当前类名）
	 * @param message
	 *            输出内容
	 */
	public static void i(String tag, String message) {
		if (isDebug) {
			android.util.Log.i(TAG, tag + "  " + message);
		}
	}

	/**
	 * warning类型log输出
	 * 
	 * @param tag
	 *            类名（建议使用当前类名）
	 * @param message
	 *            输出内容
	 */
	public static void w(String tag, String message) {
		if (isDebug) {
			android.util.Log.w(TAG, tag + "  " + message);
		}
	}

	/**
	 * error类型log输出
	 * 
	 * @param tag
	 *            类名（建议使用当前类名）
	 * @param message
	 *            输出内容
	 */
	public static void e(String tag, String message) {
		if (isDebug) {
			android.util.Log.e(TAG, tag + "  " + message);
		}
	}

	/**
	 * error类型log输出
	 * 
	 * @param tag
	 *            类名（建议使用当前类名）
	 * @param message
	 *            输出内容
	 */
	public static void e(String tag, String message, Exception e) {
		if (isDebug) {
			// The exception is handed to Android's logger so that its stack trace is printed with
			// the message.
			android.util.Log.e(TAG, tag + "  " + message, e);
		}
	}

}
