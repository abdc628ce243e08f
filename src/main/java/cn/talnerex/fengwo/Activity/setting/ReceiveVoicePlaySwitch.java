/*
 * A message-setting switch that writes its checked state under SDKEY_RECEIVER_PLAY_VOICE; unlike
 * NightModeSwitch and EnterToSendSwitch, it sends no HandlerManager message afterward.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.widget.CompoundButton;

import cn.talnerex.fengwo.Activity.setting.item.SettingSwitchItem;
import cn.talnerex.fengwo.service.SettingsManager;

class ReceiveVoicePlaySwitch extends SettingSwitchItem{
	final MessageSetAct activity;
	ReceiveVoicePlaySwitch(MessageSetAct activity, int titleId, boolean value){
		super(titleId, value);
		this.activity = activity;
	}
	
	@Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
		SettingsManager.getInstance().getUserStore().put(
				"SDKEY_RECEIVER_PLAY_VOICE",
				isChecked);
    }
};
