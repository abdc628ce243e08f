/*
 * Implements the blog-state callbacks of PCBlogStateListener shown here with empty bodies, so each
 * notification it receives is accepted and dropped. It keeps no state, so an instance can be
 * registered wherever this listener type is required without handling any of these events.
 */
package cn.talnerex.fengwo.service.push.sync;

import com.ixtetor.jni.STRU_BLOG_THREAD_NOTIFY_INFO;
import com.ixtetor.listeners.PCBlogStateListener;

import java.util.ArrayList;

public class BlogStateAdapter implements PCBlogStateListener {
	@Override
	public void onGetSGCacheList(int arg0) {

	}

	@Override
	public void onNewSGAttention(String arg0, long arg1, long arg2) {

	}

	@Override
	public void onQueryBlogNotifyStateChanged(int arg0,
			ArrayList<STRU_BLOG_THREAD_NOTIFY_INFO> arg1) {

	}

	@Override
	public void onSetBlogFriendStateChanged(int arg0) {

	}

	@Override
	public void onBlogNotifyIDStateChanged(
			ArrayList<STRU_BLOG_THREAD_NOTIFY_INFO> arg0) {

	}

	@Override
	public void onBlogNotifyShieldFlagStateChanged(int arg0, byte arg1) {

	}

	@Override
	public void onBlogNotifyShieldStateChanged(int arg0) {

	}
}
