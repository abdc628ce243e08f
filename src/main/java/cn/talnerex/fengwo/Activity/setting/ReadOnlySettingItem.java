/*
 * Account row that does nothing on click and returns true from onItemLongClick without acting on
 * the long press.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;
import android.view.View;

import cn.talnerex.fengwo.Activity.setting.item.SettingItem;

class ReadOnlySettingItem extends SettingItem {

	final MyAccountAct activity;
	ReadOnlySettingItem(MyAccountAct activity, int titleId){
		super(titleId);
		this.activity = activity;
	}
	@Override
	public void onClick(Context context) {
	}
	@Override
	public boolean onItemLongClick(View view) {
		return true;
	}
};
