/*
 * Pager of zoomable photos for a list of posts: each page shows one post's image, loaded by
 * Universal Image Loader with a progress wheel and a PhotoViewAttacher for pinch zoom. Page views
 * are recycled by the parent class, so instantiateView builds a view and its holder once, bindView
 * loads the image for a position, and onRecycleView undoes that binding. The attachers map tracks
 * the attacher of each currently bound position and is exposed to callers.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.common.Typed;
import cn.talnerex.fengwo.custom_view.ProgressWheel;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.image_loader.FadeBitmapDisplayer;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends RecyclingPagerAdapter {

	private int pageIndex = 0;
	private final DisplayImageOptions displayOptions;
	/**
	 * Keyed by page position; bindView adds an entry and onRecycleView removes it.
	 */
	private SparseArray<PhotoViewAttacher> attachers = new SparseArray<PhotoViewAttacher>();
	private ArrayList<HoneyPosted> items;
	private Context context;
	

	public SparseArray<PhotoViewAttacher> getAttachers() {
		return attachers;
	}
	
	

	public PhotoPagerAdapter(Context context, ArrayList<HoneyPosted> items) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// RGB_565 uses two bytes per pixel instead of four; images are cached on disk only, not in
		// memory, and the view is not cleared before a load.
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.cacheInMemory(false);
		builder.cacheOnDisk(true);
		builder.resetViewBeforeLoading(false);
		FadeBitmapDisplayer bitmapDisplayer = new TaggedImageDisplayer(this);
		bitmapDisplayer.setDurationMillis(500);
		builder.displayer(bitmapDisplayer);
		this.displayOptions = builder.build();

		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, so
		// changed items are bound again.
		return POSITION_NONE;
	}

	@Override
	public View instantiateView(int position, ViewGroup container) {
		View view = View.inflate(context, LayoutResIds.view_album_others_detail_adapter,
				null);
		PhotoViewHolder holder = new PhotoViewHolder(this);
		holder.image = (ImageView) view.findViewById(ViewIds.image);
		holder.progressWheel = (ProgressWheel) view.findViewById(
		        ViewIds.progress_wheel);
		holder.attacher = new PhotoViewAttacher(holder.image);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, int position) {
		PhotoViewHolder holder = (PhotoViewHolder) view.getTag();
        attachers.put(position, holder.attacher);
		String imgUrl = RemoteApi.buildPostedImageName(items.get(position), Typed.EAttachType.IMAGE);
		holder.progressWheel.setTag(imgUrl);
		ImageLoader.getInstance().displayImage(imgUrl, holder.image,
				displayOptions, new PhotoLoadingListener(holder.progressWheel,
						holder.attacher),
				new ImageProgressListener(holder.progressWheel));
		
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public void onRecycleView(View view, int position) {
		PhotoViewHolder holder = (PhotoViewHolder) view.getTag();
		holder.image.setImageDrawable(null);
		holder.image.setTag(null);
		holder.progressWheel.setTag(null);
		holder.progressWheel.setProgress(0);
		holder.progressWheel.setVisibility(View.GONE);
		attachers.remove(position);
		// The super call must stay, or recycleChecked throws MissingSuperCallException.
		super.onRecycleView(view, position);
	}
}
