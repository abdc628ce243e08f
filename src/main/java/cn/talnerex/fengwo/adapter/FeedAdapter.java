/*
 * Adapts a mixed feed to a list of four row kinds: post cards, day headers, a row of private-album
 * thumbnails and a row of online-user avatars. Each row is a FeedItem whose width doubles as its
 * view type, 0 to 3. setItemsWithAttachments and setPosts both rebuild the items with the static
 * buildItems and then call notifyDataSetChanged. onCreateViewHolder picks a holder class by type,
 * and onBindViewHolder casts item.data to the kind stored for that type, so type and data must
 * agree. Clicks on album images and avatars reach the shared clickListener through small listener
 * classes that read it at click time.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import cn.talnerex.fengwo.Activity.DimenRes;
import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.common.Typed.EAttachType;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.model.FindExtraData;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.model.RecentOnlineUser;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask.DefaultAvatar;
import cn.talnerex.fengwo.service.image_loader.FadeBitmapDisplayer;
import cn.talnerex.fengwo.utils.LocationUtils;
import cn.talnerex.fengwo.utils.StringUtils;
import cn.talnerex.fengwo.utils.TimeUtils;
import cn.talnerex.fengwo.utils.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tinkling.support.widget.Adapter;
import com.tinkling.support.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter extends Adapter<ViewHolder> {
	/**
	 * Read once in the constructor and final, so a later change of account is not seen by this
	 * adapter; getLocationText compares post authors against it.
	 */
	private final int currentUserId;
	/**
	 * Static, and computed only by the first constructor that finds it 0. It is 0.67 of the screen
	 * width plus the divider height; for example, 1080 px gives (int) 723.6 = 723, plus the
	 * divider. Every later adapter reuses this value.
	 */
	private static int itemHeight;
	private final LayoutInflater inflater;
	/**
	 * Null stands for an empty feed: getCount returns 0, and buildItems returns null when there
	 * are no posts.
	 */
	private List<FeedItem> items;
	/**
	 * True for setPosts lists, which carry day headers, so user posts hide their own time;
	 * official posts show it either way.
	 */
	private boolean hideCommitTime;
	/**
	 * When true, the current user's own posts show ju_wo_xiao_yu_d_km with 1 instead of their
	 * stored position.
	 */
	private boolean showSelfDistance = false;
	/**
	 * Package-private so ImageClickListener and AvatarClickListener can read it directly; may be
	 * null.
	 */
	ItemClickListener clickListener;
	
	@Override
	public Object getItem(int position) {
		return getFeedItem(position);
	}

	/**
	 * Items stay null until one of the setters runs, so a new adapter reports zero rows.
	 */
	private FeedAdapter(Context context, List<FeedItem> items) {
		this.items = items;
		this.currentUserId = AccountManager.getInstance().getUserInfo().getUserId();
		if(itemHeight == 0) {
			itemHeight = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.67f);
			itemHeight += context.getResources().getDimensionPixelOffset(DimenRes.find_list_divider_height);
		}
		inflater = LayoutInflater.from(context);
	}
	
	public FeedAdapter(Context context) {
		this(context,null);
	}
	
	public void setOnItemClickListener(ItemClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	public void setShowSelfDistance(boolean showSelfDistance) {
		// XOR is true only when the value differs, so a repeated call does not trigger a redraw.
		if(this.showSelfDistance ^ showSelfDistance) {
			this.showSelfDistance = showSelfDistance;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return items==null?0:items.size();
	}
	
	public FeedItem getFeedItem(int position) {
		// Callers must stay below getCount; List.get throws for any other index. Returns null only
		// when no list is set.
		return items==null?null:items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Returns the FeedItem width: 0 for a post, 1 for a date header, 2 for a private album and
		// 3 for online users, as buildItems assigns them.
		return getFeedItem(position).width;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must cover types 0 to 3, the only ones that buildItems and onCreateViewHolder use.
		return 4;
	}
	
	/**
	 * Rows built here get no date headers, user posts show their commit time, and attachments are
	 * spliced in at their insert positions.
	 */
	public void setItemsWithAttachments(List<HoneyPosted> posts, FindExtraData[] attachments) {
		hideCommitTime = false;
		items = buildFeedItems(posts, attachments);
		notifyDataSetChanged();
	}
	
	/**
	 * Puts a date header before each new day and hides commit times on user posts.
	 */
	public void setPosts(List<HoneyPosted> posts) {
		hideCommitTime = true;
		items = buildFeedItems(posts);
		notifyDataSetChanged();
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder holder;
		// Each case matches a type that buildItems produces; an unknown type throws instead of
		// producing a holder that would not match its data.
		switch(viewType) {
			case 0:
				holder = createWhisperingHolder(parent, viewType);
				break;
			case 1:
				View dateView = inflater.inflate(LayoutResIds.view_list_item_date, parent, false);
				holder = new DateViewHolder(dateView);
				break;
			case 2:
				View albumView = inflater.inflate(LayoutResIds.view_ad_private_album, parent, false);
				holder = new PrivateAlbumHolder(albumView);
				break;
			case 3:
				View onlinersView = inflater.inflate(LayoutResIds.view_ad_online_users, parent, false);
				holder = new OnlineUsersHolder(onlinersView);
				break;
			default:
				throw new IllegalStateException("View type:"+viewType+" not found.");
		}
		return holder;
	}
	
	/**
	 * Post cards get the fixed itemHeight, whatever height their layout declares.
	 */
	private ViewHolder createWhisperingHolder(ViewGroup parent, int viewType) {
		View convertView = inflater.inflate(LayoutResIds.view_whispering_item, parent, false);
		ViewHolder holder = new PostHolder(convertView);
		// Inflating with a parent and attachToRoot false normally gives params from the parent.
		// The else branch covers their absence with AbsListView params that carry viewType.
		ViewGroup.LayoutParams lp = convertView.getLayoutParams();
		if(lp != null) {			
			lp.height = itemHeight;			
		}else {
			lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight, viewType);
			convertView.setLayoutParams(lp);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		FeedItem item = getFeedItem(position);
		// Switches on the holder's type, not the item's, and casts item.data to the kind
		// buildItems stored for that type.
		switch(holder.getItemViewType()) {
		case 0:
			bindPostHolder((PostHolder)holder, (HoneyPosted)item.data);
			break;
		case 1:
			bindDateHeader((DateViewHolder)holder, (Time)item.data);
			break;
		case 2:
			bindPrivateAlbum((PrivateAlbumHolder)holder, item.data);
			break;
		case 3:
			bindOnlineUsers((OnlineUsersHolder)holder, (RecentOnlineUser[])item.data);
			break;
		default:
			throw new IllegalStateException("View type:"+holder.getItemViewType()+" not found.");
		}
	}
	
	private final void bindPostHolder(PostHolder holder, HoneyPosted posted) {
		// A post card always loads the blurred thumbnail over the post's colour.
		loadPostImage(holder.image, posted, true);
		holder.descriptionText.setText(posted.getContent());
		holder.browseText.setText(String.valueOf(posted.getReadNum()));
		// posts of the official account
		if(posted.getUserID() == 10000) {
			bindOfficialPost(holder, posted);
		}else {
			bindUserPost(holder, posted);
		}
		// A new listener on each bind keeps a recycled card sharing the post it now shows.
		holder.shareButton.setOnClickListener(new PostClickListener2(this, posted));
	}
	
	/**
	 * Every text, icon and visibility is set on each bind, because a recycled holder may last have
	 * shown a user post. Official posts show the active count and always show the commit time,
	 * regardless of hideCommitTime.
	 */
	private void bindOfficialPost(PostHolder holder, HoneyPosted posted) {
		holder.originText.setText(StringResourceIds.feng_mi_guan_fang);
		holder.originText.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_honeybee, 0,0,0);
		ViewUtils.setVisibilityIfChanged(holder.originText, View.VISIBLE);
		
		ViewUtils.setVisibilityIfChanged(holder.callButton, View.GONE);
		
		holder.interactText.setText(String.valueOf(posted.getActiveNum()));
		holder.interactText.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_pen_w, 0,0,0);
		
		ViewUtils.setVisibilityIfChanged(holder.timeText, View.VISIBLE);
		holder.timeText.setText(TimeUtils.getRelativeTime(holder.timeText.getContext(), posted.getCommitDT()));
		holder.timeText.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_time_small_w, 0,0,0);
	}
	
	/**
	 * Shows the location text, a call button only when canCall is true, the comment count, and the
	 * commit time unless hideCommitTime is set.
	 */
	private void bindUserPost(PostHolder holder, HoneyPosted posted) {
		String locationText = getLocationText(holder.originText.getContext(), posted);
		holder.originText.setText(locationText);
		holder.originText.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_location_w, 0,0,0);
		// INVISIBLE rather than GONE keeps the origin view's space when there is no location text.
		ViewUtils.setVisibilityIfChanged(holder.originText, StringUtils.isBlank(locationText) ? View.INVISIBLE: View.VISIBLE);
		
		ViewUtils.setVisibilityIfChanged(holder.callButton, 
				posted.canCall() ? View.VISIBLE : View.GONE);
		
		holder.interactText.setText(String.valueOf(posted.getCommentNum()));
		holder.interactText.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_message_small_w, 0,0,0);
		
		if(hideCommitTime) {
			ViewUtils.setVisibilityIfChanged(holder.timeText, View.GONE);
		}else {
			ViewUtils.setVisibilityIfChanged(holder.timeText, View.VISIBLE);
			holder.timeText.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_time_small_w, 0,0,0);
			holder.timeText.setText(TimeUtils.getRelativeTime(holder.timeText.getContext(), posted.getCommitDT()));
		}
	}
	
	/**
	 * blur true sets the post colour as the background and uses the IMAGE_BLUR_THUMB key. blur
	 * false gives a transparent background and the plain thumbnail key. A memory-cache hit is set
	 * directly without the fade. Either branch first cancels the view's pending task, so a slower
	 * load for the view's previous post cannot overwrite the new image.
	 */
	private final void loadPostImage(ImageView imageView, HoneyPosted posted, boolean blur) {
		imageView.setBackgroundColor(blur ? posted.getColor() : Color.TRANSPARENT);
		String key = RemoteApi.buildPostedImageName(posted, blur?EAttachType.IMAGE_BLUR_THUMB : EAttachType.IMAGE_THUMB);
		Bitmap bitmap = imageLoader.getMemoryCache().get(key);
		if (bitmap != null) {
			imageLoader.cancelDisplayTask(imageView);
			imageView.setImageBitmap(bitmap);
		} else {
			imageLoader.cancelDisplayTask(imageView);
			imageLoader.displayImage(key, imageView, displayOptions);
		}
	}
	
	/**
	 * For the current user's own posts, returns ju_wo_xiao_yu_d_km with 1 when showSelfDistance is
	 * on, else the stored position. For other users' nearby posts, returns the rounded distance
	 * from the last known location to the decoded geohash. If either location is missing, or the
	 * post is not nearby, returns getPosition.
	 */
	private final String getLocationText(Context context, HoneyPosted posted) {
		String locationText = null;
		int distanceToKm;
		if(posted.getUserID() == currentUserId) {
			if(showSelfDistance) {
				locationText = context.getString(StringResourceIds.ju_wo_xiao_yu_d_km, 1);
			}else {
				locationText = posted.getPosition();
			}
		}else if(posted.isNearby()) {
			Location location = LocationUtils.decodeGeohash(posted.getLocate());
			Location myLocation = LocationUtils.getLastLocation();
			if(location != null && myLocation != null) {
				// Adding 0.5 before the int cast rounds to the nearest km. 2600 m gives 3.1, so
				// ju_wo_d_km with 3. 420 m gives 0.92, cast to 0, which takes ju_wo_xiao_yu_d_km
				// with 1.
				distanceToKm = (int)(Math.abs(myLocation.distanceTo(location)/1000f) + 0.5f);
				locationText = context.getString(
						distanceToKm<1?StringResourceIds.ju_wo_xiao_yu_d_km:StringResourceIds.ju_wo_d_km,
								distanceToKm<1?1:distanceToKm);
			}else {
				locationText = posted.getPosition();
			}
		}else {
			locationText = posted.getPosition();
		}
		return locationText;
	}
	
	/**
	 * Fills one image slot per post, unblurred. Unused slots are cleared, lose their listener and
	 * turn INVISIBLE so they keep their place. Posts beyond the slot count are not shown.
	 */
	private final void bindPrivateAlbum(PrivateAlbumHolder ph, Object data) {
		ImageView[] images = ph.images;
		HoneyPosted[] posteds = (HoneyPosted[]) data;
		for(int i=0; i<images.length; i++) {
			if(i < posteds.length) {
				loadPostImage(images[i], posteds[i], false);
				// The listener keeps the whole array and the slot index, so the callback gets the
				// post at that slot.
				images[i].setOnClickListener(new ImageClickListener(this, i, posteds));
				ViewUtils.setVisibilityIfChanged(images[i], View.VISIBLE);
			}else {
				images[i].setImageDrawable(null);
				images[i].setOnClickListener(null);
				ViewUtils.setVisibilityIfChanged(images[i], View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Follows the same slot rules as bindPrivateAlbum, loading each user's avatar with the LARGE
	 * default.
	 */
	private void bindOnlineUsers(OnlineUsersHolder oh, RecentOnlineUser[] data) {
		SimpleAsyncImageView[] avatars = oh.avatars;
		for(int i=0; i<avatars.length; i++) {
			if(i < data.length) {
				AvatarLoadTask.displayAvatar(avatars[i], data[i].getUserId(), DefaultAvatar.LARGE);
				avatars[i].setOnClickListener(new AvatarClickListener(this, i, data));
				ViewUtils.setVisibilityIfChanged(avatars[i], View.VISIBLE);
			}else {
				avatars[i].setImageDrawable(null);
				avatars[i].setOnClickListener(null);
				ViewUtils.setVisibilityIfChanged(avatars[i], View.INVISIBLE);
			}
		}
	}
	
	private void bindDateHeader(DateViewHolder dateViewHolder, Time time) {
		dateViewHolder.setDate(time);
	}
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private static final DisplayImageOptions displayOptions;
	
	static {
		// Static options shared by all adapters: RGB_565, memory and disk caching, a reset of the
		// view before loading so a recycled view goes blank rather than showing the old picture,
		// and a fade-in on display.
		Builder builder = new Builder();
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.resetViewBeforeLoading(true);
		builder.displayer(new FadeBitmapDisplayer());
		displayOptions = builder.build();
	}
	//*******************************************************************************************//
	//********************************************************Static Method**********************//
	//*******************************************************************************************//
	public static final List<FeedItem> buildFeedItems(List<HoneyPosted> posts, FindExtraData[] attachments) {
		return buildItems(posts, attachments, false);
	}
	
	/**
	 * Used by setPosts: no attachments, with day headers.
	 */
	public static final List<FeedItem> buildFeedItems(List<HoneyPosted> posts) {
		return buildItems(posts, null, true);
	}
	
	/**
	 * Returns null for a null or empty post list. Each post becomes a type-0 row. When addPostDate
	 * is true, a type-1 row holding a Time goes in before any post whose normalized day differs
	 * from the previous post's. Only neighbouring posts are compared, so a day that reappears
	 * after another day gets a second header.
	 */
	private static final List<FeedItem> buildItems(List<HoneyPosted> posts, 
			FindExtraData[] attachments, boolean addPostDate) {
		int postCount = posts ==null ? 0 :posts.size();
		// The capacity of postCount + 1 is only a start; headers and attachments grow the list
		// beyond it.
		ArrayList<FeedItem> items = postCount==0?null:new ArrayList<FeedItem>(postCount + 1);
		if(postCount == 0) return null;
		HoneyPosted posted;
		// -1 marks that there is no previous post, so the first post always gets a header.
		long time = -1;
		long lastTime = -1;
		for(int i=0; i<postCount; i++) {
			posted = posts.get(i);
			if(addPostDate) {
				time = TimeUtils.normalizeMillis(posted.getCommitDT());
				// a date header starts every new day
				if(lastTime == -1 || TimeUtils.toEpochDay(lastTime) != TimeUtils.toEpochDay(time)) {
					Time date = new Time();
					date.set(time);
					items.add(new FeedItem(1, date));
				}
				lastTime = time;
			}
			// height carries the post's index in posts, not its index in items.
			items.add(new FeedItem(0, i, posted));
		}
		
		if(attachments!=null && attachments.length>0) {
			int type;
			for(FindExtraData attachment : attachments) {
				// Extras of any other type are skipped. With 6 rows, an album at position 2 lands
				// at index 2 and pushes the old row 2 to 3; a position of 9 is clamped to 6 and
				// appends.
				if(attachment.extra instanceof HoneyPosted[]) {
					type = 2;
				}else if(attachment.extra instanceof RecentOnlineUser[]) {
					type = 3;
				}else {
					continue;
				}
				// Insert positions count items already in the list, so earlier inserts shift later
				// ones; a negative position goes to the top, and one past the size to the end.
				items.add(attachment.insertPosition < 0?0:Math.min(attachment.insertPosition, items.size()),
						new FeedItem(type, 0, attachment.extra));
			}
		}
		return items;
	}
}
