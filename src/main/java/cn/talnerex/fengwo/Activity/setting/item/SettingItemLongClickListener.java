/*
 * Passes a long press to the item's onItemLongClick, whose return value tells Android whether the
 * press was consumed.
 */
package cn.talnerex.fengwo.Activity.setting.item;

import android.view.View;

class SettingItemLongClickListener implements View.OnLongClickListener {
	
	final SettingItem item;
	
	SettingItemLongClickListener(SettingItem item) {
		this.item = item;
	}

	@Override
	public boolean onLongClick(View v) {
		return item.onItemLongClick(v);
	}

}
