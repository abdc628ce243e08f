/*
 * Holds the avatar views of the online-users row, taken in order from the EvenLayout's children,
 * so avatars[i] is child i.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.custom_view.EvenLayout;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.utils.ViewUtils;

import com.tinkling.support.widget.ViewHolder;

class OnlineUsersHolder extends ViewHolder {

	SimpleAsyncImageView[] avatars;
	
	public OnlineUsersHolder(View convertView) {
		super(convertView);
		EvenLayout layout = ViewUtils.findViewByIdTyped(convertView, ViewIds.evenLayout);
		// The child count sets how many users bindOnlineUsers can show. Every child must be a
		// SimpleAsyncImageView, or the cast throws when the holder is created.
		SimpleAsyncImageView[] avatars = new SimpleAsyncImageView[layout.getChildCount()];
		for(int i=0; i<avatars.length; i++) {
			avatars[i] = (SimpleAsyncImageView)layout.getChildAt(i);
		}
		this.avatars = avatars;
	}

}
