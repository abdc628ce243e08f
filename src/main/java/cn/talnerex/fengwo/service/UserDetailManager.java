package cn.talnerex.fengwo.service;

import android.os.Bundle;
import android.util.SparseArray;

import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.cache.CacheManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.UserDetailTable;
import cn.talnerex.fengwo.service.push.PesUserDetailManager;
import cn.talnerex.fengwo.service.push.UserDetailListener;

import java.util.ArrayList;
import java.util.List;

/**
 * User details for the screens: the memory cache, then TUserDetail through the data service. A
 * refresh asks the push service (3000003); its answer (3000004) comes back through
 * ReplyHandlerCallback to notifyListeners and to the screens as message 2002.
 */
public class UserDetailManager {

	private static UserDetailManager instance;

	private final SparseArray<List<UserDetailListener>> listeners = new SparseArray<List<UserDetailListener>>();
	private final Object lock = new Object();

	public static synchronized UserDetailManager getInstance() {
		if (instance == null) {
			instance = new UserDetailManager();
		}
		return instance;
	}

	/**
	 * Returns null when neither the cache nor the database holds the user; a database hit is
	 * cached.
	 */
	public UserDetail getUserDetail(int userId) {
		UserDetail userDetail = CacheManager.getInstance().getUserDetailCache().find(Integer.valueOf(userId));
		if (userDetail == null) {
			DetailQuery query = new DetailQuery(userId);
			ServiceClient.getInstance().queryTable("TUserDetail", query);
			userDetail = query.result;
			if (userDetail != null) {
				CacheManager.getInstance().getUserDetailCache().put(Integer.valueOf(userId), userDetail);
			}
		}
		return userDetail;
	}

	/**
	 * token is the version of the detail on hand (0 for none); the server answers with the newer
	 * detail.
	 */
	public void refreshUserDetail(int userId, int token) {
		ServiceClient.getInstance().sendUserToken(userId, token);
	}

	/**
	 * The listener hears the next answer for userId once.
	 */
	public void addListener(int userId, UserDetailListener listener) {
		if (userId == 0 || listener == null) return;
		synchronized (lock) {
			List<UserDetailListener> list = listeners.get(userId);
			if (list == null) {
				list = new ArrayList<UserDetailListener>();
				listeners.put(userId, list);
			}
			list.add(listener);
		}
	}

	/**
	 * Result 0 delivers the detail, any other result an error, to the listeners waiting for userId.
	 */
	public void notifyListeners(int result, int userId, UserDetail userDetail) {
		List<UserDetailListener> list;
		synchronized (lock) {
			list = listeners.get(userId);
			listeners.remove(userId);
		}
		if (list == null) return;
		for (UserDetailListener listener : list) {
			if (result == 0 && userDetail != null) {
				listener.onUserDetail(userId, userDetail);
			} else {
				listener.onUserDetailError(userId, PesUserDetailManager.EOnGetUserDetail.FAILED);
			}
		}
	}

	/**
	 * Answers at once from the cache or database, otherwise when the refresh comes back.
	 */
	public static void getUserDetailAsync(int userId, UserDetailListener listener) {
		UserDetail userDetail = getInstance().getUserDetail(userId);
		if (userDetail != null) {
			listener.onUserDetail(userId, userDetail);
		} else {
			getInstance().addListener(userId, listener);
			getInstance().refreshUserDetail(userId, 0);
		}
	}

	/**
	 * A detail changed here: the cache, the waiting listeners and the open screens (2002) get it.
	 */
	public static void sendUserDetailBroadcast(UserDetail userDetail) {
		if (userDetail == null) return;
		int userId = userDetail.getUserId();
		CacheManager.getInstance().getUserDetailCache().put(Integer.valueOf(userId), userDetail);
		getInstance().notifyListeners(0, userId, userDetail);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", 0);
		bundle.putInt("KEY_USER_ID", userId);
		bundle.putSerializable("KEY_USER_DETAIL", userDetail);
		HandlerManager.getInstance().send(2002, bundle);
	}

	static class DetailQuery implements DataTableCallback {
		final int userId;
		UserDetail result;

		DetailQuery(int userId) {
			this.userId = userId;
		}

		@Override
		public void onAdapterReady(DatabaseTableAdapter adapter) {
			result = ((UserDetailTable) adapter).getByUserId(userId);
		}

		@Override
		public void onComplete() {
		}
	}
}
