/*
 * Shows a list of posts as zoomable full-size images, one per page, in a recycling pager.
 * instantiateView inflates a page and stores a PhotoPageHolder in the view's tag. bindView reads
 * that holder back, shows the post's commend count and starts an asynchronous image load. bindView
 * also records the page's PhotoViewAttacher in a map keyed by position. onRecycleView clears the
 * holder and drops that map entry before handing the view to the superclass, so getPhotoViews only
 * exposes attachers of pages that are currently bound.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class AlbumAdapter extends RecyclingPagerAdapter
{
	private ArrayList<HoneyPosted> posts;
	private Context context;
	/**
	 * Built once per adapter and shared by every page. RGB_565 uses 2 bytes per pixel instead of 4
	 * for ARGB_8888. Memory caching is off and disk caching is on. Because resetViewBeforeLoading
	 * is false, the old drawable stays until the new image arrives. Loaded images fade in over 500
	 * ms through a SecondaryTagDisplayer tied to this adapter.
	 */
	private final DisplayImageOptions displayOptions;
	/**
	 * Maps page position to the zoom attacher of the page bound there; bindView adds entries and
	 * onRecycleView removes them.
	 */
	private SparseArray<PhotoViewAttacher> photoViews = new SparseArray<PhotoViewAttacher>();

	public AlbumAdapter(Context context, ArrayList<HoneyPosted> posts)
	{
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.cacheInMemory(false);
		builder.cacheOnDisk(true);
		builder.resetViewBeforeLoading(false);
		FadeBitmapDisplayer displayer = new SecondaryTagDisplayer(this);
		displayer.setDurationMillis(500);
		builder.displayer(displayer);
		displayOptions = builder.build();
		this.context = context;
		this.posts = posts;
	}
	
	/**
	 * Only swaps the list; this method does not notify the pager.
	 */
	public void setPosts(ArrayList<HoneyPosted> posts)
	{
		this.posts = posts;
	}

	@Override
	public int getItemPosition(Object object)
	{
		// Reporting every page as gone makes the pager rebuild all pages on each data change,
		// instead of reusing pages at stale positions.
		return POSITION_NONE;
	}

	@Override
	public View instantiateView(int position, ViewGroup container)
	{
		View convertView = View.inflate(context, LayoutResIds.view_album_mine_adapter, null);
		PhotoPageHolder holder = new PhotoPageHolder(this);
		holder.titleView = (TextView) convertView.findViewById(ViewIds.count);
		holder.imageView = (ImageView) convertView.findViewById(ViewIds.image);
		// One attacher is made per inflated page and reused across every later bind of that view.
		holder.photoAttacher = new PhotoViewAttacher(holder.imageView);
		holder.progressWheel = (ProgressWheel) convertView.findViewById(ViewIds.progress_wheel);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void bindView(View view, int position)
	{
		PhotoPageHolder holder = (PhotoPageHolder) view.getTag();
		// Binding a new view to a position that is already mapped replaces the earlier attacher.
		photoViews.put(position, holder.photoAttacher);
		HoneyPosted post = posts.get(position);
		holder.titleView.setText(String.valueOf(post.getCommendNum()));
		String thumb = RemoteApi.buildPostedImageName(post ,Typed.EAttachType.IMAGE);
		// Tags the wheel with the URL of the image it now tracks.
		holder.progressWheel.setTag(thumb);
		// The loading listener receives both the wheel and the attacher, and the progress listener
		// receives only the wheel.
		ImageLoader.getInstance().displayImage(thumb, holder.imageView, displayOptions, new PhotoLoadingListener(holder.progressWheel, holder.photoAttacher), new ImageProgressListener(holder.progressWheel));
	}

	public SparseArray<PhotoViewAttacher> getPhotoViews()
	{
		return photoViews;
	}

	@Override
	public int getCount()
	{
		return posts.size();
	}

	@Override
	public void onRecycleView(View view, int position)
	{
		PhotoPageHolder holder = (PhotoPageHolder) view.getTag();
		// Resets the image, the tags, the progress and the text, so a reused view shows nothing
		// from its previous post.
		holder.imageView.setImageDrawable(null);
		holder.imageView.setTag(null);
		holder.progressWheel.setTag(null);
		holder.progressWheel.setProgress(0);
		holder.progressWheel.setVisibility(View.GONE);
		holder.titleView.setText("");
		// Drops the attacher so the map no longer points at a page that is off screen.
		photoViews.remove(position);
		super.onRecycleView(view, position);
	}
}
