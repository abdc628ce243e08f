/*
 * A message-setting switch that saves its new checked state under SDKEY_ENTER_TO_SEND in the user
 * store, then sends message 2053 through HandlerManager.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.widget.CompoundButton;

import cn.talnerex.fengwo.Activity.setting.item.SettingSwitchItem;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.SettingsManager;

class EnterToSendSwitch extends SettingSwitchItem{
	final MessageSetAct activity;
	EnterToSendSwitch(MessageSetAct activity, int titleId, boolean value){
		super(titleId, value);
		this.activity = activity;
	}
	
	@Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        SettingsManager.getInstance().getUserStore().put(
        		"SDKEY_ENTER_TO_SEND", b);
        // The message is sent only after the new value has been written.
        HandlerManager.getInstance().send(2053);
    }
}
