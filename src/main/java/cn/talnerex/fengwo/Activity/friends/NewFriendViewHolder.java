/*
 * Keeps a new-friend row's avatar, name and action views, found once in newView and stored as the
 * row's tag.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.widget.TextView;

import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;

class NewFriendViewHolder {
	SimpleAsyncImageView avatarView;
	TextView nameView;
	TextView actionButton;
}
