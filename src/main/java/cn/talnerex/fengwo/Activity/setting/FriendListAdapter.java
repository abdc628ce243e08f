/*
 * Binds rows of the third-party friends list. newView inflates a row and stores a FriendViewHolder
 * as its tag; bindView reads that holder back, sets the name, fills the avatar and styles the
 * invite button by registration status. The section headers expect registered friends to come
 * before unregistered ones in the list.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.adapter.BaseListAdapter;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.utils.BitmapUtils;
import cn.talnerex.fengwo.utils.Md5Utils;

import java.io.File;
import java.util.List;

class FriendListAdapter extends BaseListAdapter<FriendItem> {

	public FriendListAdapter(ThirdAccountFriendsAct act, Context ctx,
			List<FriendItem> objects) {
		super(ctx, objects);
		activity = act;
	}
	
	@Override
	public View newView(LayoutInflater inflater, int position,
			FriendItem item, ViewGroup parent) {
		View v = inflater.inflate(LayoutResIds.view_friends_list, parent, false);

		// The holder keeps the four child views so bindView can reach them without searching the
		// row again.
		FriendViewHolder viewHolder = new FriendViewHolder(this);
		viewHolder.avatarView = (SimpleAsyncImageView) (v.findViewById(ViewIds.friend_avatar));
		viewHolder.nameView = (TextView) v.findViewById(ViewIds.friend_name);
		viewHolder.inviteButton = (Button) v.findViewById(ViewIds.btn_invite);
		viewHolder.firstCharView = (TextView) v.findViewById(ViewIds.friends_first_char);

		v.setTag(viewHolder);
		return v;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void bindView(View contentView, int position, FriendItem item) {
		FriendViewHolder vh = (FriendViewHolder) contentView.getTag();
		vh.nameView.setText(item.name);

		// The avatar file is named by the MD5 text of the friend's name, so two friends with the
		// same name share one cached avatar.
		String imagePath = SdCardManager.TEMP_DIR
				+ Md5Utils.md5Text(item.name);

		File file = new File(imagePath);

		// A file already on disk is decoded with decodeFileRgb565 at once. Otherwise a
		// FriendAvatarLoadTask downloads the avatar to the same path for the next bind.
		if (file != null && file.exists()) {
			vh.avatarView.setImageBitmap(BitmapUtils
					.decodeFileRgb565(imagePath));
		} else {
			vh.avatarView.setImageLoadTask(new FriendAvatarLoadTask(activity,
					item.avatarUrl, SdCardManager.TEMP_DIR
					+ Md5Utils.md5Text(item.name), position));
		}

		// 显示"已注册"、"未注册"
		if (getItems().get(position).registerStatus > 0) {
			// Registered rows show their header only at position 0, so registered friends must
			// open the list.
			if (position == 0) {
				vh.firstCharView.setVisibility(View.VISIBLE);
				vh.firstCharView.setText(StringResourceIds.yi_zhu_ce);
			} else {
				vh.firstCharView.setVisibility(View.GONE);
			}
			vh.inviteButton.setBackgroundResource(DrawableIds.bg_btn_blue_selector);
			vh.inviteButton.setText(StringResourceIds.tian_jia);
			// Registered friends get the add button with a listener that does nothing.
			vh.inviteButton.setOnClickListener(new NoOpClickListener(this));
		} else {
			// 未注册
			if ((position > 0 && getItems()
					.get(position - 1)
					.registerStatus > 0)
					|| position == 0) {
				// The unregistered header shows at position 0 or where the row above is
				// registered. For example, with items registered, registered, unregistered,
				// unregistered, it appears only at index 2.
				vh.firstCharView.setVisibility(View.VISIBLE);
				vh.firstCharView.setText(StringResourceIds.wei_zhu_ce);
			} else {
				vh.firstCharView.setVisibility(View.GONE);
			}
			vh.inviteButton.setBackgroundResource(DrawableIds.btn_bg_selector_green);
			vh.inviteButton.setText(StringResourceIds.yao_qing);
			// Only unregistered rows open the invite screen, bound to this row's friend.
			vh.inviteButton.setOnClickListener(new InviteClickListener(
					this, item));
		}
	}
	
	final ThirdAccountFriendsAct activity;
}
