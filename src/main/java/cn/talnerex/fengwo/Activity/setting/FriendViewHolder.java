/*
 * Holds the child views of one friend row. newView fills them in and bindView reads them back.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.widget.Button;
import android.widget.TextView;

import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;

class FriendViewHolder {
	FriendViewHolder(FriendListAdapter adap) {
		adapter = adap;
	}
	
	final FriendListAdapter adapter;
	TextView nameView;
	SimpleAsyncImageView avatarView;
	Button inviteButton;
	TextView firstCharView;
}
