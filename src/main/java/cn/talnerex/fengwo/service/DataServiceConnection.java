/*
 * Receives the bind callbacks for the data service and keeps ServiceClient's dataService field and
 * its data bit in step with the binding. On connect, when the current account holds no auth key,
 * it reads the last logged-in user id from the main store and queues a TMasterInfo query. That
 * query's MasterInfoLoader then fills in the account.
 */
package cn.talnerex.fengwo.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.talnerex.fengwo.service.data.ipn.IPNDataStub;
import cn.talnerex.fengwo.utils.StringUtils;

class DataServiceConnection implements ServiceConnection {

	final ServiceClient manager;
	DataServiceConnection(ServiceClient manager) {
		this.manager = manager;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// The write is made under dataServiceLock, the same lock getDataService takes for its
		// re-check.
		synchronized (manager.dataServiceLock) {
			manager.dataService = null;
		}
		
		// Clearing bit 1 makes isReady return false until the data service connects again.
		manager.removeFlag(1);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		synchronized (manager.dataServiceLock) {
			// AIDL的绑定使用了同步块处理
			manager.dataService = IPNDataStub.asInterface(service);
		}
		try {
			// The result is dropped and any exception is swallowed, so a failure here never stops
			// the flag below from being set.
			manager.dataService.getLocation(true);
		} catch (Exception e2) {
		}
		
		// Sets bit 1; if the push bit is already set, addFlag sees 3 and broadcasts readiness.
		manager.addFlag(1);
		
		// 加载当前用户信息
		if(StringUtils.isBlank(AccountManager.getInstance().getUserInfo().getAuthKey())){
			int userId = SettingsManager.getInstance().getMainStore().getInt("SDKEY_LAST_LOGIN_USER_ID");
			// Zero means no saved user; logout writes 0 here, so after a logout nothing is
			// reloaded.
			if(userId != 0){
				AccountManager.getInstance().getUserInfo().setUserId(userId);
				ServiceClient.getInstance().queryTable("TMasterInfo", new MasterInfoLoader(this, userId));
			}
		}
	}
}
