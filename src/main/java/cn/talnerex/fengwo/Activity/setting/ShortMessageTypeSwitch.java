/*
 * A message-setting switch that stores an int rather than a boolean under
 * SDKEY_SHORT_MESSAGE_TYPE, so anything reading this key must expect 102 when checked and 101 when
 * unchecked.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.widget.CompoundButton;

import cn.talnerex.fengwo.Activity.setting.item.SettingSwitchItem;
import cn.talnerex.fengwo.service.SettingsManager;

class ShortMessageTypeSwitch extends SettingSwitchItem{
	final MessageSetAct activity;
	ShortMessageTypeSwitch(MessageSetAct activity, int titleId, boolean value){
		super(titleId, value);
		this.activity = activity;
	}
	@Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		SettingsManager.getInstance().getUserStore().put("SDKEY_SHORT_MESSAGE_TYPE", (b ? 102 : 101));
    }
};
