/*
 * Binds new-friend request rows from a cursor: each row gets the requester's avatar, a display
 * name and an accept button whose state follows the entry. A row shows its stored label while
 * TelNameTask resolves a better name in the background, and resolved names are cached in
 * NewFriendsAct.avatarNameCache.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.model.SearchEntry;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.data.db.FriendCursorMapper;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask.DefaultAvatar;
import cn.talnerex.fengwo.utils.StringUtils;

class NewFriendsAdapter extends android.support.v4.widget.CursorAdapter {
	final NewFriendsAct owner;
	public NewFriendsAdapter(NewFriendsAct owner, Context context, Cursor c) {
		// Passing false turns off CursorAdapter's automatic requery when the content changes.
		super(context, c, false);
		this.owner = owner;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		NewFriendViewHolder holder = new NewFriendViewHolder();
		LayoutInflater inflater = owner.getLayoutInflater();
		// The view is inflated without being attached, because the list adds the row itself.
		View view = inflater.inflate(LayoutResIds.view_new_friends, parent, false);
		holder.avatarView = (SimpleAsyncImageView) view.findViewById(ViewIds.avatar);
		holder.nameView = (TextView) view.findViewById(ViewIds.tv_name);
		holder.actionButton = (TextView) view.findViewById(ViewIds.btn_ok);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		NewFriendViewHolder holder = (NewFriendViewHolder) view.getTag();
		SearchEntry item = FriendCursorMapper.fromCursor(cursor);
		AvatarLoadTask.displayAvatar(holder.avatarView,
				item.getSequence(), DefaultAvatar.NORMAL);
		int userId = item.getSequence();
		String name = owner.avatarNameCache.get(userId);
		// Clearing the tag first stops a pending result for the user this recycled row showed
		// before from overwriting its name; the tag is set again only when a new lookup starts.
		holder.nameView.setTag(null);
		if(!StringUtils.isBlank(name)) {
			holder.nameView.setText(name);
		} else {
			// show the stored name now and resolve a better one in the background
			holder.nameView.setText(item.getLabel());
			holder.nameView.setTag(userId);
			Handler handler = owner.getHandler();
			ThreadManager.getInstance().submit(new TelNameTask(this, holder.nameView, userId, handler));
		}
		// State 0 marks a pending request and gets a white, enabled accept button; any other state
		// shows the added text in black, with no background, disabled.
		if(item.getState() == 0) {
			holder.actionButton.setText(StringResourceIds.jie_shou);
			holder.actionButton.setEnabled(true);
			holder.actionButton.setTextColor(Color.WHITE);
			holder.actionButton.setBackgroundResource(
					DrawableIds.add_friend_btn_background);
		} else {
			holder.actionButton.setText(StringResourceIds.yi_tian_jia);
			holder.actionButton.setEnabled(false);
			holder.actionButton.setBackgroundDrawable(null);
			holder.actionButton.setTextColor(Color.BLACK);
		}
		holder.actionButton.setEnabled(item.getState() == 0);
		// A new listener on each bind carries this row's entry, so a recycled view never sends the
		// previous user's request.
		holder.actionButton.setOnClickListener(new AddFriendClickListener(this, item));
	}
}
