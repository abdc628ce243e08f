/*
 * Fills the user config cache for the splash task. It selects TUserConfig rows whose user_id
 * appears as an int_id in TMessageItem, turns each into a UserConfig, and caches it keyed by user
 * id.
 */
package cn.talnerex.fengwo.Activity.other;

import android.database.Cursor;

import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.cache.CacheManager;
import cn.talnerex.fengwo.service.cache.DataCache;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.UserConfigTable;
import cn.talnerex.fengwo.utils.CursorUtils;

class UserConfigLoadCallback implements DataTableCallback {
	final DelayedSplashTask task;

	UserConfigLoadCallback(DelayedSplashTask task) {
		this.task = task;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		UserConfigTable cursorAdapter = (UserConfigTable) adapter;
		Cursor cursor = cursorAdapter.rawQuery("select * from "
				+ "TUserConfig where user_id in ( select int_id from "
				+ "TMessageItem ) ", null);
		// A null or empty result, or a null cache, skips the loop. Rows that fromCursor turns into
		// null are skipped too.
		if (cursor != null && cursor.getCount() > 0) {
			DataCache<Integer, UserConfig> userConfigCache = CacheManager
					.getInstance().getUserConfigCache();
			if (userConfigCache != null) {
				while (cursor.moveToNext()) {
					UserConfig userConfig = UserConfigTable
							.fromCursor(cursor);
					if (userConfig != null)
						userConfigCache.put(Integer.valueOf(userConfig
								.getUserId()), userConfig);
				}
			}
		}
		// Reached on every path, so the cursor is closed even when it was not read.
		CursorUtils.close(cursor);
	}

	@Override
	public void onComplete() {
	}
}
