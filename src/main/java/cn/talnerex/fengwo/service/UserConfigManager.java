package cn.talnerex.fengwo.service;

import android.util.SparseArray;

import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.cache.CacheManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.UserConfigTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens' side of the per-user configs (TUserConfig): a memory cache in front of the table.
 * The push service keeps the table up to date (service.push.UserConfigManager) and tells the
 * screens which user changed, so that entry is dropped here.
 */
public class UserConfigManager {

	private static UserConfigManager instance;

	private final SparseArray<List<Object[]>> callbacks = new SparseArray<List<Object[]>>();

	public static synchronized UserConfigManager getInstance() {
		if (instance == null) {
			instance = new UserConfigManager();
		}
		return instance;
	}

	public UserConfig getCachedUserConfig(int userId) {
		return CacheManager.getInstance().getUserConfigCache().find(Integer.valueOf(userId));
	}

	/**
	 * The cached config, else the stored one (then cached), else a new one with unknown states.
	 */
	public UserConfig getUserConfig(int userId) {
		UserConfig config = getCachedUserConfig(userId);
		if (config == null) {
			ConfigTask task = new ConfigTask(userId, null);
			ServiceClient.getInstance().queryTable("TUserConfig", task);
			config = task.config;
			if (config != null) {
				CacheManager.getInstance().getUserConfigCache().put(Integer.valueOf(userId), config);
			} else {
				// no row yet for this user: its states are unknown, as the push side's updaters start them
				config = new UserConfig();
				config.setUserId(userId);
			}
		}
		return config;
	}

	/**
	 * Stores the config (a new row or an update) and caches it.
	 */
	public void saveUserConfig(UserConfig config) {
		if (config == null || config.getUserId() == 0) return;
		ServiceClient.getInstance().queryTable("TUserConfig", new ConfigTask(config.getUserId(), config));
		CacheManager.getInstance().getUserConfigCache().put(Integer.valueOf(config.getUserId()), config);
	}

	/**
	 * Asks the push service to check the intimacy with userId; when its answer comes back
	 * (dispatchCallbacks) the callback gets the fresh config with the attachment.
	 */
	public void queueUserConfigCallback(int userId, UserConfigCallback callback, Object attachment) {
		synchronized (callbacks) {
			List<Object[]> list = callbacks.get(userId);
			if (list == null) {
				list = new ArrayList<Object[]>();
				callbacks.put(userId, list);
			}
			list.add(new Object[]{callback, attachment});
		}
		if (!ServiceClient.getInstance().sendCallRequest(userId)) {
			dispatchCallbacks(-1, userId);
		}
	}

	/**
	 * The push service answered the intimacy check for userId.
	 */
	public void dispatchCallbacks(int result, int userId) {
		List<Object[]> list;
		synchronized (callbacks) {
			list = callbacks.get(userId);
			callbacks.remove(userId);
		}
		if (list == null) return;
		if (result == 0) {
			invalidate(userId);
		}
		UserConfig config = getUserConfig(userId);
		for (Object[] entry : list) {
			((UserConfigCallback) entry[0]).onResult(userId, config, entry[1]);
		}
	}

	public void invalidate(int userId) {
		CacheManager.getInstance().getUserConfigCache().remove(Integer.valueOf(userId));
	}

	public void invalidateAll() {
		CacheManager.getInstance().getUserConfigCache().evictAll();
	}

	/**
	 * On logout: the cached configs (with their friend states) and the waiting callbacks go.
	 */
	public void resetFriendsState() {
		invalidateAll();
		synchronized (callbacks) {
			callbacks.clear();
		}
	}

	static class ConfigTask implements DataTableCallback {
		final int userId;
		final UserConfig toSave;
		UserConfig config;

		ConfigTask(int userId, UserConfig toSave) {
			this.userId = userId;
			this.toSave = toSave;
		}

		@Override
		public void onAdapterReady(DatabaseTableAdapter adapter) {
			UserConfigTable table = (UserConfigTable) adapter;
			config = table.getByUserId(userId);
			if (toSave != null) {
				if (config == null) {
					table.insertConfig(toSave);
				} else {
					table.updateConfig(toSave);
				}
			}
		}

		@Override
		public void onComplete() {
		}
	}
}
