/*
 * A message-setting switch that stores its checked state under SDKEY_IS_NIGHT_MODE, then sends
 * message 2042 through HandlerManager, in the same store-then-notify order as EnterToSendSwitch.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.widget.CompoundButton;

import cn.talnerex.fengwo.Activity.setting.item.SettingSwitchItem;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.SettingsManager;

class NightModeSwitch extends SettingSwitchItem{
	final MessageSetAct activity;
	NightModeSwitch(MessageSetAct activity, int titleId, boolean value){
		super(titleId, value);
		this.activity = activity;
	}
	
	@Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsManager.getInstance().getUserStore().put(
        		"SDKEY_IS_NIGHT_MODE", isChecked);
        HandlerManager.getInstance().send(2042);
    }
};
