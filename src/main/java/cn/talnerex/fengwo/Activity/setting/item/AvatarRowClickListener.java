/*
 * Forwards a tap anywhere on an avatar row to the item's onClick, passing the context captured
 * when AvatarSettingItem built the row.
 */
package cn.talnerex.fengwo.Activity.setting.item;

import android.content.Context;
import android.view.View;

class AvatarRowClickListener implements View.OnClickListener {
	
	final AvatarSettingItem item;
	final Context context;
	
	AvatarRowClickListener(AvatarSettingItem item, Context context) {
		this.item = item;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		item.onClick(context);
	}

}
