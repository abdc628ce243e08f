/*
 * Looks up every view of a post card once, when the holder is created, so FeedAdapter's bind
 * methods only set values on them.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.utils.ViewUtils;

import com.tinkling.support.widget.ViewHolder;

class PostHolder extends ViewHolder {
	ImageView image;
	ImageView shareButton;
	TextView descriptionText;
	
	TextView originText;
	TextView browseText;
	
	TextView timeText;
	TextView interactText;
	
	ImageView callButton;
	
	/**
	 * bindPostHolder, bindOfficialPost and bindUserPost use all eight of these fields, so the
	 * inflated layout must contain every id.
	 */
	public PostHolder(View convertView) {
		super(convertView);
		image = ViewUtils.findViewByIdTyped(convertView, ViewIds.image);
		shareButton = ViewUtils.findViewByIdTyped(convertView, ViewIds.iv_share);
		descriptionText = ViewUtils.findViewByIdTyped(convertView, ViewIds.tv_description);
		originText = ViewUtils.findViewByIdTyped(convertView, ViewIds.tv_origin);
		timeText = ViewUtils.findViewByIdTyped(convertView, ViewIds.tv_time);
		interactText = ViewUtils.findViewByIdTyped(convertView, ViewIds.tv_interact);
		browseText = ViewUtils.findViewByIdTyped(convertView, ViewIds.tv_browse);
		callButton = ViewUtils.findViewByIdTyped(convertView, ViewIds.iv_call);
	}
}
