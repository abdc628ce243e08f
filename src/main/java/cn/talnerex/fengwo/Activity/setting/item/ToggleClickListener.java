/*
 * Forwards a tap on a switch row to SettingSwitchItem.onClick, which may toggle the checkbox,
 * using the context captured when the row was built.
 */
package cn.talnerex.fengwo.Activity.setting.item;

import android.content.Context;
import android.view.View;

class ToggleClickListener implements View.OnClickListener {
	
	final SettingSwitchItem item;
	final Context context;
	
	ToggleClickListener(SettingSwitchItem item, Context context) {
		this.item = item;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		item.onClick(context);
	}

}
