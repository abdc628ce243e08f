/*
 * Lazily created singleton holding two preference stores: the shared main store "pn_info" and a
 * per-user store "pn_user_<id>", chosen by the current account's user id. initMainStore replaces
 * the main store and resets the cached user id, so the next getUserStore builds a fresh user
 * store.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.utils.SyncedPreferences;

/**
 * 业务数据管理器
 *
 */
public class SettingsManager {

	private static SettingsManager instance;
	
	public static synchronized SettingsManager getInstance(){
		if(instance == null){
			instance = new SettingsManager();
		}
		return instance;
	}
	
	
	private SettingsManager(){
		initMainStore();
	}
	private Object lock = new Object();

	public void initMainStore() {
		synchronized (lock) {
			mainStore = new SyncedPreferences(true, PNApplication.getAppContext(), "pn_info");
			// -1 forces getUserStore to rebuild on its next call, even for the same user id.
			userIdCache = -1;
		}
	}
	
	private SyncedPreferences mainStore;
	public SyncedPreferences getMainStore(){
		synchronized (lock) {
			return mainStore;
		}
	}
	
	private volatile SyncedPreferences userStore;
	private volatile int userIdCache = -1;
	
	public SyncedPreferences getUserStore(){
		int masterId = AccountManager.getInstance().getUserInfo().getUserId();
		
		// Double-checked: the volatile fields let the unlocked check skip the lock while the id is
		// unchanged. Example: after logout the id is reset, so the next call builds a store for
		// the new id.
		if(userIdCache != masterId){
			synchronized (lock) {
				if(userIdCache != masterId){
					userStore = new SyncedPreferences(false, PNApplication.getAppContext(), "pn_user_"+masterId);
					userIdCache = masterId;
				}
			}
		}
		return userStore;
	}
	
}
