/*
 * Keeps the switch item's checked field in step with the checkbox, then passes every change on to
 * the item's onCheckedChanged.
 */
package cn.talnerex.fengwo.Activity.setting.item;

import android.widget.CompoundButton;

class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	final SettingSwitchItem item;
	
	ToggleCheckedListener(SettingSwitchItem item) {
		this.item = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		item.checked = isChecked;
		item.onCheckedChanged(buttonView, isChecked);
	}

}
