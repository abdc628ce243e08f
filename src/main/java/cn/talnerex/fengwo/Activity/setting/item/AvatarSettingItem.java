/*
 * Settings row showing a title and an asynchronously loaded avatar, with two separate tap targets
 * wired by getView2: the whole row goes to onClick, and the image goes to the abstract
 * onAvatarClick that subclasses supply.
 */
package cn.talnerex.fengwo.Activity.setting.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;

public abstract class AvatarSettingItem extends SettingItem {
	
	/**
	 * Null until getView2 runs, so image loading through getAvatarImage has to wait until the row
	 * has been built.
	 */
	public SimpleAsyncImageView avatarImage;
	
	public AvatarSettingItem(int titleRes) {
		super(titleRes);
	}

	@Override
	public View getView2(Context context, int position, View convertView,
			ViewGroup parent) {
		// A new row is inflated on every call, replacing convertView. Only the title view is
		// stored, so updateBindState never changes anything for this item.
		convertView = LayoutInflater.from(context).inflate(LayoutResIds.view_mine_profile_avatar, null);
		avatarImage = (SimpleAsyncImageView) convertView.findViewById(ViewIds.profile_avatar_item_image);
		setTitleView((TextView)convertView.findViewById(ViewIds.profile_avatar_item_title));
		getTitleView().setText(getTitleRes());
		// 行的点击事件
		convertView.setOnClickListener(new AvatarRowClickListener(this, context));
		// 头像的点击事件
		avatarImage.setOnClickListener(new AvatarImageClickListener(this, context));
		return convertView;
	}
	
	/**
	 * 头像的点击事件，来自头像的点击，区别于行的点击
	 */
	public abstract void onAvatarClick(Context context);
	
	public SimpleAsyncImageView getAvatarImage() {
		return avatarImage;
	}

}
