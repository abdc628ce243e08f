/*
 * Holds one process-wide MasterInfo for the signed-in user. The lazily built singleton seeds its
 * user id from SDKEY_LAST_LOGIN_USER_ID in the main settings store, where 0 means no saved login.
 * setUserInfo hands a non-null MasterInfo to clone on the held object instead of replacing it, so
 * getUserInfo keeps returning the same instance.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.utils.StringUtils;

public class AccountManager {
	private static AccountManager instance;

	private MasterInfo userInfo = new MasterInfo();
	private MasterInfo cachedUserInfo = new MasterInfo();

	public static AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}
		return instance;
	}

	private AccountManager() {
		int lastLoginUserId = SettingsManager.getInstance().getMainStore()
				.getInt("SDKEY_LAST_LOGIN_USER_ID", 0);
		if (lastLoginUserId != 0) {
			userInfo.setUserId(lastLoginUserId);
		}
	}

	public MasterInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(MasterInfo userInfo) {
		if (userInfo != null) {
			if (StringUtils.isBlank(userInfo.getPassword())) {
			}
			this.userInfo.clone(userInfo);
		}
	}

}
