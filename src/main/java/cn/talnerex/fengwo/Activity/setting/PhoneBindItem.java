/*
 * Account row whose click picks a screen from activity.masterInfo: UnBindPhoneAct when a phone
 * number is set, else BindPhoneAct when a password is set, else EditPasswordAct.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;

import cn.talnerex.fengwo.Activity.setting.item.SettingItem;
import cn.talnerex.fengwo.utils.StringUtils;

class PhoneBindItem extends SettingItem {
	final MyAccountAct activity;
	PhoneBindItem(MyAccountAct activity, int titleId){
		super(titleId);
		this.activity = activity;
	}

	@Override
	public void onClick(Context context) {
		// The phone check comes first, so an account with both a number and a password goes to
		// unbinding.
		if (!StringUtils.isBlank(activity.masterInfo.getPhoneNumber())){
			activity.openActivity(UnBindPhoneAct.class);
		} else if (!StringUtils.isBlank(activity.masterInfo.getPassword())){
			activity.openActivity(BindPhoneAct.class);
		} else {
			EditPasswordAct.launch(activity.getContext(), false, true, false);
		}
	}
}
