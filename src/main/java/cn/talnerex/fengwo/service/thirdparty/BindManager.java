/*
 * Routes login, sharing, profile, friend-list, persistence and session checks to a platform object
 * chosen by an integer type. Platforms are created lazily and cached by that key. Each public
 * method looks up the platform through getPlatform, hands it the caller's callback, and then
 * triggers the matching platform call. When the type maps to no platform, methods that take a
 * callback answer it at once with false, null or empty lists. release tears down every cached
 * platform and empties the cache, so later calls build fresh ones.
 */
package cn.talnerex.fengwo.service.thirdparty;

import android.app.Activity;
import android.util.SparseArray;

import cn.talnerex.fengwo.callback.AuthCallback;
import cn.talnerex.fengwo.callback.BooleanCallback;
import cn.talnerex.fengwo.callback.BubbleContainer;
import cn.talnerex.fengwo.callback.ChatView;
import cn.talnerex.fengwo.callback.MapCallback;
import cn.talnerex.fengwo.callback.NameListCallback;
import cn.talnerex.fengwo.callback.ShareResultCallback;

import java.util.ArrayList;
import java.util.Map;

public class BindManager implements BubbleContainer {

	/**
	 * Lazily created singleton; null until the first getInstance call, which creates it without
	 * locking.
	 */
	private static BindManager instance;
	/**
	 * Platforms cached by type; getPlatform inserts only keys 4, 5 and 6.
	 */
	private SparseArray<ChatView<?>> platforms;
	
	private BindManager(){
		platforms = new SparseArray<ChatView<?>>();
	}
	
	public static BindManager getInstance(){
		if(instance == null){
			instance = new BindManager();
		}
		return instance;
	}
	
	/**
	 * The callback is set before attach and startLoading so the platform's login listener can
	 * report to it; an unknown type reports false at once.
	 */
	public void login(Activity a, int type, AuthCallback callback){
		ChatView<?> platform = getPlatform(type);
		if(platform != null){
			platform.setBooleanCallback(callback);
			platform.attach(a);
			platform.startLoading();
		}else{
			callback.onStateChanged(false);
		}
	}
	
	/**
	 * pt selects the platform, while type is passed unchanged to bind as the share target (1 or 2
	 * for the platforms shown); visibilityListener receives the share result.
	 */
	public void share(Activity a, int pt, int type, String title, String content, String imageUrl, String location, ShareResultCallback visibilityListener){
		ChatView<?> platform = getPlatform(pt);
		if(platform != null){
			platform.setVisibilityListener(visibilityListener);
			platform.attach(a);
			platform.bind(type, title, content, imageUrl, location);
		}else{
			visibilityListener.onVisibilityChanged(false);
		}
	}
	
	/**
	 * On the platform, stopLoading issues the profile request that fills the callback; with no
	 * platform the callback gets null.
	 */
	public void fetchUserInfo(int type, MapCallback callback){
		ChatView<?> platform = getPlatform(type);
		if(platform != null){
			platform.setMapCallback(callback);
			platform.stopLoading();
		}else{
			callback.onMapLoaded(null);
		}
	}
	
	public void fetchFriends(int type, NameListCallback callback){
		ChatView<?> platform = getPlatform(type);
		if(platform != null){
			platform.setListResultCallback(callback);
			platform.refresh();
		}else{
			// Both list callbacks fire with empty lists, so a caller waiting on either one still
			// gets an answer.
			callback.onStringListLoaded(new ArrayList<String>());
			callback.onMapListLoaded(new ArrayList<Map<String, String>>());
		}
	}
	
	/**
	 * The platform's clear() is what stores its credentials (TencentPlatform writes them into the
	 * master-info table); an unknown type does nothing and reports nothing.
	 */
	public void persistMasterInfo(int type){
		ChatView<?> platform = getPlatform(type);
		if(platform != null){
			platform.clear();
		}
	}
	
	/**
	 * For the platforms shown, setToggleListener and setTitle are empty methods, so only an
	 * unknown type triggers the callback, with false.
	 */
	public void logout(int type, String visibility, BooleanCallback toggleListener){
		ChatView<?> platform = getPlatform(type);
		if(platform != null){
			platform.setToggleListener(toggleListener);
			platform.setTitle(visibility);
		}else{
			toggleListener.onEnabledChanged(false);
		}
	}

	/**
	 * The platform's isEmpty serves as the session-validity check; attach comes first because the
	 * Tencent version builds its SDK object from the activity.
	 */
	public boolean isSessionValid(Activity a, int type) {
		ChatView<?> platform = getPlatform(type);
		if(platform != null){
			platform.attach(a);
			return platform.isEmpty();
		}
		return false;
	}
	
	/**
	 * Returns the cached platform, creating it on first request for 4, 5 or 6; e.g. getPlatform(6)
	 * called twice returns the same WeChatPlatform. Any other type returns the cache entry, which
	 * is null because nothing else is ever stored.
	 */
	public ChatView<?> getPlatform(int type){
		ChatView<?> platform = platforms.get(type);
		switch (type) {
		case 4:
			if(platform == null){
				platform = new TencentPlatform();
				platforms.put(type, platform);
			}
			break;
		case 5:
			if(platform == null){
				platform = new WeiboService();
				platforms.put(type, platform);
			}
			break;
		case 6:
			if(platform == null){
				platform = new WeChatPlatform();
				platforms.put(type, platform);
			}
			break;
		default:
			break;
		}
		return platform;
	}

	@Override
	public void release() {
		// valueAt walks the entries in key order; null entries are skipped.
		int len = platforms.size();
		if(len > 0){
			for (int i = 0; i < len; i++) {
				ChatView<?> c = platforms.valueAt(i);
				if(c != null){
					c.release();
				}
			}
		}
		// Cleared after releasing, so the next getPlatform builds a new instance.
		platforms.clear();
	}
}
