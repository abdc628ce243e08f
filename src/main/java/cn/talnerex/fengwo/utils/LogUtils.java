/*
 * Android logging wrappers that prefix each message with the calling class's simple name, method
 * and line, read from the current stack trace, and then join the arguments, writing "null" for
 * null ones.
 */
package cn.talnerex.fengwo.utils;

import android.util.Log;

public final class LogUtils {

	/**
	 * 构造日志信息
	 */
	private static String buildLogMessage(Object... message) {

		if (null == message || message.length == 0) {
			return "";
		}

		StringBuffer logbuffer = new StringBuffer();
		// Index 2 skips buildLogMessage and the debug or info wrapper, so the frame is the
		// wrapper's caller. Reaching buildLogMessage any other way would report the wrong frame.
		StackTraceElement t = new Throwable().fillInStackTrace()
				.getStackTrace()[2];
		String className = "UnkownClass";
		try {
			String cls = t.getClassName();
			className = cls.substring(cls.lastIndexOf('.') + 1, cls.length());

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		logbuffer.append(className).append(".").append(t.getMethodName())
				.append("(").append(t.getLineNumber()).append(") -> ");
		
		for (Object object : message) {
			
			if (null != object) {
				logbuffer.append(object.toString());
			} else {
				logbuffer.append("null");
			}
		}

		return logbuffer.toString();
	}

	public static void debug(String tag, Object... message) {
		Log.d(tag, buildLogMessage(message));
	}

	public static void info(String tag, Object... message) {
		Log.i(tag, buildLogMessage(message));
	}
}
