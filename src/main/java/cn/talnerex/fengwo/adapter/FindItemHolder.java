/*
 * Caches the cover image, the text fields, the label and the avatar of one post item, each looked
 * up once by id when the holder is built. FindListAdapter.bindItem then fills these fields without
 * further lookups.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.utils.ViewUtils;

import com.tinkling.support.widget.ViewHolder;

class FindItemHolder extends ViewHolder {
	ImageView coverImage;
	TextView descriptionView;
	TextView timeView;
	TextView interactView;
	TextView browseView;
	ImageView labelImage;
	ImageView avatarImage;

	public FindItemHolder(View view) {
		super(view);
		coverImage = (ImageView) ViewUtils.findViewByIdTyped(
				view, ViewIds.image);
		descriptionView = (TextView) ViewUtils.findViewByIdTyped(
				view, ViewIds.tv_description);
		timeView = (TextView) ViewUtils.findViewByIdTyped(
				view, ViewIds.tv_time);
		interactView = (TextView) ViewUtils.findViewByIdTyped(
				view, ViewIds.tv_interact);
		browseView = (TextView) ViewUtils.findViewByIdTyped(
				view, ViewIds.tv_browse);
		labelImage = (ImageView) ViewUtils.findViewByIdTyped(
				view, ViewIds.iv_label);
		// bindItem shows or hides this view according to the post's canCall().
		avatarImage = (ImageView) ViewUtils.findViewByIdTyped(
				view, ViewIds.icon);
	}
}
