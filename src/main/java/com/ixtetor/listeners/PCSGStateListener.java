/*
 * Callback contract for grouped subscriber notify info: one push carrying a list, and one query
 * result that pairs an int code with the list.
 */
package com.ixtetor.listeners;

import com.ixtetor.jni.STRU_SG_THREAD_NOTIFY_INFO;

import java.util.ArrayList;

public interface PCSGStateListener
{
	/**
	 *函数说明: 分组订阅者状态变化
	 */
	public abstract void onSGNotifyIDStateChanged(ArrayList<STRU_SG_THREAD_NOTIFY_INFO> vInifolist);
	
	/**
	 *函数说明: 查询分组订阅者状态
	 */
	public abstract void onQuerySGNotifyStateChanged(int ret,ArrayList<STRU_SG_THREAD_NOTIFY_INFO> vInifolist);
}
