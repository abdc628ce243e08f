/*
 * Adapts a list of posts into item views. Each item gets a cover thumbnail, a label, read and
 * interaction counts, and a relative time. Item height comes from the static itemHeight, which
 * starts at 0. The first items are created while it is still 0, so each gets an
 * ItemPreDrawListener. That listener measures the item's width, sets its height and stores the
 * height. Items created after that get the stored height directly.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.common.Typed;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.image_loader.FadeBitmapDisplayer;
import cn.talnerex.fengwo.utils.TimeUtils;
import cn.talnerex.fengwo.utils.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tinkling.support.widget.Adapter;
import com.tinkling.support.widget.ViewHolder;

import java.util.List;

public class FindListAdapter extends Adapter {
	/**
	 * Static, so one measured height is shared by every adapter instance. Its value is the
	 * measured width times 1.35, for example 400 px wide gives 540 px.
	 */
	static int itemHeight;
	private List<HoneyPosted> posts;
	private ImageLoader imageLoader;
	private final DisplayImageOptions displayOptions;
	/**
	 * Read once at construction; bindLabel compares each poster against it.
	 */
	private final int currentUserId;

	public FindListAdapter(Context context) {
		// Starts without posts, and getCount reports 0 until setPosts is called.
		this(context, null);
	}

	public FindListAdapter(Context context, List<HoneyPosted> posts) {
		imageLoader = ImageLoader.getInstance();
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.resetViewBeforeLoading(true);
		builder.displayer(new FadeBitmapDisplayer());
		displayOptions = builder.build();
		this.posts = posts;
		currentUserId = AccountManager.getInstance().getUserInfo().getUserId();
	}

	public List<HoneyPosted> getPosts() {
		return posts;
	}

	public void setPosts(List<HoneyPosted> posts) {
		this.posts = posts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return posts == null ? 0 : posts.size();
	}

	public HoneyPosted getPost(int position) {
		// Returns null when there is no list; with a list, an index out of range throws as
		// List.get does.
		return posts == null ? null : posts.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getPost(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0L;
	}

	/**
	 * The position parameter receives the viewType from onCreateViewHolder, and it is passed on as
	 * the view type of the AbsListView layout params.
	 */
	public FindItemHolder createItemHolder(ViewGroup parent, int position) {
		View itemView;
		FindItemHolder holder;
		itemView = View.inflate(parent.getContext(),
				LayoutResIds.view_find_item_new, null);
		holder = new FindItemHolder(itemView);

		if (itemHeight > 0) {
			ViewGroup.LayoutParams params = itemView.getLayoutParams();
			// View.inflate with a null root leaves the view without layout params, so this branch
			// usually applies.
			if (params == null) {
				itemView.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, itemHeight, position));
			} else if (params.height != itemHeight) {
				params.height = itemHeight;
			}
		} else {
			// The height is not known yet, so the view is measured just before its first draw.
			itemView.getViewTreeObserver().addOnPreDrawListener(
					new ItemPreDrawListener(this, itemView));

		}

		return holder;

	}

	public void bindItem(FindItemHolder holder, int position) {
		HoneyPosted post;
		int userId;
		post = getPost(position);
		userId = post.getUserID();
		loadThumbnail(holder.coverImage, post);
		bindLabel(holder, post, userId);
		// The avatar shows only when post.canCall() is true.
		ViewUtils.setVisibilityIfChanged(holder.avatarImage, post.canCall() ? View.VISIBLE : View.GONE);
		holder.descriptionView.setText(post.getContent());
		holder.browseView.setText(String.valueOf(post.getReadNum()));
		// Poster id 10000 shows the active count with a pen icon; every other poster shows the
		// comment count with a message icon.
		if (userId == 10000) {
			holder.interactView.setText(String.valueOf(post.getActiveNum()));
			holder.interactView.setCompoundDrawablesWithIntrinsicBounds(
					DrawableIds.ic_pen_w, 0, 0, 0);
		} else {
			holder.interactView.setText(String.valueOf(post.getCommentNum()));
			holder.interactView
					.setCompoundDrawablesWithIntrinsicBounds(
							DrawableIds.ic_message_small_w, 0, 0, 0);
		}
		holder.timeView.setText(TimeUtils.getRelativeTime(
				holder.timeView.getContext(),
				post.getCommitDT()));
	}

	private final void loadThumbnail(ImageView imageView, HoneyPosted post) {
		int color = post.getColor();
		// The post's color fills the background behind the image while it loads.
		imageView.setBackgroundColor(color);
		ImageLoader loader;
		String thumbnailUrl;
		loader = imageLoader;
		thumbnailUrl = RemoteApi.buildPostedImageName(post
				, Typed.EAttachType.IMAGE_THUMB);
		// Checks the memory cache first. On a hit, any pending load for this view is cancelled
		// before the bitmap is set, so an older request for a recycled view cannot overwrite it.
		Bitmap cachedBitmap = loader.getMemoryCache().get(
				thumbnailUrl);

		if (cachedBitmap != null) {
			imageLoader.cancelDisplayTask(imageView);
			imageView.setImageBitmap(cachedBitmap);
		} else {
			imageLoader.cancelDisplayTask(imageView);
			imageLoader.displayImage(thumbnailUrl, imageView,
					displayOptions);
		}
	}

	private final void bindLabel(FindItemHolder holder,
			HoneyPosted post, int posterId) {
		ImageView labelView = holder.labelImage;
		// Labels follow this order: poster 10000, then a maybe-known poster, then a nearby poster;
		// the last two apply only to other users' posts. If none match, the label is hidden.
		if (posterId == 10000) {
			labelView.setImageResource(DrawableIds.label_activitiy);

			ViewUtils.setVisibilityIfChanged(labelView, View.VISIBLE);
		} else if (post.isMaybeKnown() && currentUserId != posterId) {
			labelView.setImageResource(DrawableIds.label_friend);

			ViewUtils.setVisibilityIfChanged(labelView, View.VISIBLE);
		} else if (post.isNearby() && currentUserId != posterId) {
			labelView.setImageResource(DrawableIds.label_nearby);
			ViewUtils.setVisibilityIfChanged(labelView, View.VISIBLE);
		} else {
			ViewUtils.setVisibilityIfChanged(labelView, View.GONE);
		}
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		bindItem((FindItemHolder)holder, position);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

}
