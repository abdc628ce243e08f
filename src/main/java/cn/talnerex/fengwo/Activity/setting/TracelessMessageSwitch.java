/*
 * A message-setting switch that stores its checked state under SDKEY_SAVE_TRACELESS_MESSAGE in the
 * user store and, unlike NightModeSwitch, sends no HandlerManager message afterward.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.widget.CompoundButton;

import cn.talnerex.fengwo.Activity.setting.item.SettingSwitchItem;
import cn.talnerex.fengwo.service.SettingsManager;

class TracelessMessageSwitch extends SettingSwitchItem{

	final MessageSetAct activity;
	TracelessMessageSwitch(MessageSetAct activity, int titleId, boolean value){
		super(titleId, value);
		this.activity = activity;
	}
	@Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsManager.getInstance().getUserStore().put(
        		"SDKEY_SAVE_TRACELESS_MESSAGE", isChecked);
    }

};
