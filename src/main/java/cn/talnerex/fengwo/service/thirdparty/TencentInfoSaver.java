/*
 * Table callback that copies the Tencent openid, token and expiry from TencentPlatform's static
 * fields into the current user's stored MasterInfo, then refreshes the account's in-memory user
 * info. Nothing is written when the static openid is empty, as before login or after reset.
 */
package cn.talnerex.fengwo.service.thirdparty;

import android.text.TextUtils;

import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MasterInfoTableAdapter;

class TencentInfoSaver implements DataTableCallback {
	
	final TencentPlatform platform;
	
	TencentInfoSaver(TencentPlatform p){
		platform = p;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		MasterInfoTableAdapter masterInfoTableAdapter = (MasterInfoTableAdapter)adapter;
		int userId = AccountManager.getInstance().getUserInfo().getUserId();
		// The row is found by the logged-in user's id.
		MasterInfo info = masterInfoTableAdapter.findByUserId(userId);
		// Only the openid is checked; token and expiry are copied as they are, even if empty.
		if(!TextUtils.isEmpty(TencentPlatform.tencentUid)){
			info.setTencentUid(TencentPlatform.tencentUid);
			info.setTencentToken(TencentPlatform.tencentToken);
			info.setTencentExpiresIn(TencentPlatform.tencentExpiresIn);
			masterInfoTableAdapter.update(info);
			AccountManager.getInstance().setUserInfo(info);
		}
	}

	@Override
	public void onComplete() {}
}
