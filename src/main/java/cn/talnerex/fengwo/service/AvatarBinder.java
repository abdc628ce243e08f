/*
 * Resolves display names for users, checking the in-memory string cache before the friend database
 * or a background task. A cached value of "UNKOWN" counts as no name. saveFriendName updates the
 * cache at once and leaves the update to a background RemarkUpdateTask.
 */
package cn.talnerex.fengwo.service;

import android.widget.TextView;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.cache.CacheManager;
import cn.talnerex.fengwo.utils.StringUtils;

import java.util.concurrent.Future;

public class AvatarBinder {

	/**
	 * Returns the cached name, else whatever FriendNameCallback has put in state.title by the time
	 * the TFriendTemp query returns; "UNKOWN" becomes an empty string, and null means nothing was
	 * found.
	 */
	public static String getFriendName(int userId) {
		ItemState state = new ItemState();
		// 先查询临时缓存
		state.title = (String) CacheManager.getInstance().getStringCache()
				.find(userId);
		if (state.title == null) {
			// 查询数据库
			ServiceClient.getInstance().queryTable("TFriendTemp",
					new FriendNameCallback(userId, state));
		}
		String name = state.title;
		if ("UNKOWN".equals(name)) {
			name = "";
		}
		return name;
	}

	public static void saveFriendName(final int userId, String remark) {
		if (remark == null) {
			remark = "";
		}
		CacheManager.getInstance().getStringCache().put(userId, remark);
		final String r = remark;
		ThreadManager.getInstance().submit(new RemarkUpdateTask(r, userId));
	}

	/**
	 * A usable cached remark is shown at once and null is returned. Otherwise the view gets a
	 * placeholder (the cached user name when the remark is blank and a UserDetail is cached, else
	 * defaultString), is tagged with userId, and a NameLoadTask is submitted whose Future is
	 * returned.
	 */
	public static Future<?> loadFriendNameInto(int userId, TextView target,
			String defaultString) {
		long s = System.currentTimeMillis();
		String remarkName = (String) CacheManager.getInstance()
				.getStringCache().find(userId);
		if (remarkName == null || "UNKOWN".equals(remarkName)
				|| StringUtils.isBlank(remarkName)) {
			boolean places = false;
			if (StringUtils.isBlank(remarkName)) {
				// 先查用户信息缓存
				UserDetail user = (UserDetail) CacheManager.getInstance()
						.getUserDetailCache().find(userId);
				if (user != null) {
					target.setText(user.getName());
					places = true;
					// 先放一下姓名再说
					if ("UNKOWN".equals(remarkName)) {
						return null;
					}
				}
			}
			if (!places) {
				target.setText(defaultString);
			}
		} else {
			target.setText(remarkName);
			return null;
		}
		target.setTag(userId);
		return ThreadManager.getInstance().submit(
				new NameLoadTask(target, userId, defaultString));
	}

}
