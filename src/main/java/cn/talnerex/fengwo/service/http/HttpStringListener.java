/*
 * Receives a task's result string; null when a task is dropped or a download fails.
 */
package cn.talnerex.fengwo.service.http;

/**
 * 此接口在子线程中回调，更新UI需要切换到主线程
 *
 */
public interface HttpStringListener {
	public void onString(String string);
}
