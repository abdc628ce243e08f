/*
 * Forwards a tap on the avatar image to the owning item's onAvatarClick, passing the context
 * captured when the row view was built.
 */
package cn.talnerex.fengwo.Activity.setting.item;

import android.content.Context;
import android.view.View;

class AvatarImageClickListener implements View.OnClickListener {

	final AvatarSettingItem item;
	final Context context;
	
	AvatarImageClickListener(AvatarSettingItem item, Context context) {
		this.item = item;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		item.onAvatarClick(context);
	}

}
