/*
 * Callback contract for blog and notify results; five of its seven methods carry an int result
 * code first.
 */
package com.ixtetor.listeners;

import com.ixtetor.jni.STRU_BLOG_THREAD_NOTIFY_INFO;

import java.util.ArrayList;

public abstract interface PCBlogStateListener  {
	public abstract void onSetBlogFriendStateChanged(int i);
	
	public abstract void onQueryBlogNotifyStateChanged(int i, ArrayList<STRU_BLOG_THREAD_NOTIFY_INFO> inifolist);
	
	public abstract void onBlogNotifyIDStateChanged(ArrayList<STRU_BLOG_THREAD_NOTIFY_INFO> infolist);

	public abstract void onNewSGAttention(String strGroupID, long ulThreadID, long ulBlogComID);

	public abstract void onBlogNotifyShieldStateChanged(int ret);

	/**
	 * Java bytes are signed, so a flag value above 127 arrives negative; mask it with 0xFF to read
	 * it as 0 to 255.
	 */
	public abstract void onBlogNotifyShieldFlagStateChanged(int ret, byte cNotifyFlag);
	
	public abstract void onGetSGCacheList(int ret);
	
}
