/*
 * Table callback that writes a given MasterInfo through the master-info adapter and then makes it
 * the account's current user info. TencentPlatform.release uses it to store the record with its
 * Tencent fields blanked.
 */
package cn.talnerex.fengwo.service.thirdparty;

import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MasterInfoTableAdapter;

class MasterInfoSaver implements DataTableCallback {

	final TencentPlatform owner;
	final MasterInfo info;
	
	MasterInfoSaver(TencentPlatform o, MasterInfo mi){
		owner = o;
		info = mi;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		((MasterInfoTableAdapter)adapter).update(info);
		AccountManager.getInstance().setUserInfo(info);
	}

	@Override
	public void onComplete() {}
}
