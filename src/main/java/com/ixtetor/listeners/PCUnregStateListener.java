package com.ixtetor.listeners;

/**
 * Reports the result of unregistering.
 */
public interface PCUnregStateListener {
	
	/**
	 * 当前反注册状态
	 * @param stat
	 * 0       成功
	 * 其他    异常情况，请增加错误处理请根据返回结果确定对应逻辑

	 */
	public abstract void onUnregStateChanged(int stat);
	
}
