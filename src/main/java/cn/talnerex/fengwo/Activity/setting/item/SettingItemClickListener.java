/*
 * Routes a row tap to the item's onClick with the context from getView2. It is attached only to
 * rows whose item was clickable at render time.
 */
package cn.talnerex.fengwo.Activity.setting.item;

import android.content.Context;
import android.view.View;

class SettingItemClickListener implements View.OnClickListener {
	
	final SettingItem item;
	final Context context;
	
	SettingItemClickListener(SettingItem item, Context context) {
		this.item = item;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		item.onClick(context);
	}

}
