/*
 * Shows each HoneyPosted as an album grid cell with its photo count, commend count and a thumbnail
 * loaded through the Universal Image Loader. The constructor builds one DisplayImageOptions that
 * every cell of this adapter shares. newView inflates a cell and stores an AlbumViewHolder as its
 * tag. bindView casts that tag back, so it expects a view made by newView.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.common.Typed.EAttachType;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.RemoteApi;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class AlbumAdapter3 extends BaseListAdapter<HoneyPosted> {
	public AlbumAdapter3(Context context, List<HoneyPosted> list) {
		super(context, list);
		// RGB_565 takes two bytes per pixel instead of four. Images are cached in memory and on
		// disk and decoded at an integer subsample of their size. default_img is shown when a load
		// fails.
		Builder builder = new Builder();
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.showImageOnFail(DrawableIds.default_img);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		displayOptions = builder.build();
	}
	private final DisplayImageOptions displayOptions;

	@Override
	public View newView(LayoutInflater inflater, int position, HoneyPosted data, ViewGroup parent) {
		View convertView = View.inflate(getContext(), LayoutResIds.view_album_list_item, null);
		AlbumViewHolder holder = new AlbumViewHolder(this);
		holder.bindViews(convertView);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void bindView(View convertView, int position, HoneyPosted data) {
		AlbumViewHolder holder = (AlbumViewHolder) convertView.getTag();
		// Resetting first means a recycled cell shows the placeholder and blank counts, not the
		// previous post's values, until the new thumbnail arrives.
		holder.resetViews();
		holder.countText.setText(String.valueOf(data.getTotalPhotoNum()));
		holder.zanText.setText(String.valueOf(data.getTotalCommendNum()));
		// The key built for the IMAGE_THUMB attachment is passed to displayImage as the image URI.
		String imageKey = RemoteApi.buildPostedImageName(data, EAttachType.IMAGE_THUMB);
		ImageLoader.getInstance().displayImage(imageKey, holder.image, displayOptions);
	}
}
