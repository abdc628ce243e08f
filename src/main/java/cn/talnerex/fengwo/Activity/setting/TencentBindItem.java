/*
 * Setting row that opens UnBindTencentAct when the Tencent item is already bound, and otherwise
 * starts a login on platform 4 through BindManager.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;
import android.content.Intent;

import com.tencent.tauth.Tencent;

import cn.talnerex.fengwo.Activity.setting.item.SettingItem;
import cn.talnerex.fengwo.service.thirdparty.BindManager;

class TencentBindItem extends SettingItem {
	final MyAccountAct activity;
	
	TencentBindItem(MyAccountAct activity, int titleRes, int descRes, boolean divider) {
		super(titleRes, descRes, divider);
		this.activity = activity;
	}

	@Override
	public void onClick(Context ctx) {
		if (activity.tencentItem.isBound()) {
			activity.startActivity(new Intent(activity, UnBindTencentAct.class));
		} else {
			BindManager pm = BindManager.getInstance();
			// The result flows on through TencentLoginCallback and then TencentUidCallback. The
			// activity's tencent field is filled from platform 4's data after login returns.
			pm.login(activity, 4, new TencentLoginCallback(this, pm));
			activity.tencent = (Tencent)BindManager.getInstance().getPlatform(4).getData();
		}
	}
}
