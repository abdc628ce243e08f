/*
 * Pages through a list of posts in a ViewPager, one FindDetailView per page, and reuses detached
 * pages from a recycle bin. instantiateItem takes a scrap or new view, records it in activeViews
 * by position and binds the post. Binding sets the text fields and the official or normal layout,
 * loads the blurred thumbnail and then the full image, and installs a fresh comment adapter whose
 * first page is requested through RemoteApi. Answers come back through CommentLoadCallback and
 * CommentLoadRunnable, which read this adapter's package-private listeners. View tags carry shared
 * state: the post, the request tag, the full-image mark and the pending HTTP task. destroyItem
 * clears these before scrapping a view.
 */
package cn.talnerex.fengwo.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.callback.BubbleContainer;
import cn.talnerex.fengwo.common.Typed;
import cn.talnerex.fengwo.custom_view.DetailProgressHolder;
import cn.talnerex.fengwo.custom_view.FindDetailListener;
import cn.talnerex.fengwo.custom_view.FindDetailView;
import cn.talnerex.fengwo.custom_view.FindDetailViewHolder;
import cn.talnerex.fengwo.custom_view.ProgressWheel;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.custom_view.VisibilityListener;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.model.FindComment;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.http.HttpNetCenter;
import cn.talnerex.fengwo.service.http.HttpTask;
import cn.talnerex.fengwo.service.image_loader.AvatarLoadTask;
import cn.talnerex.fengwo.service.image_loader.FadeBitmapDisplayer;
import cn.talnerex.fengwo.service.image_loader.ImageLoadOptions;
import cn.talnerex.fengwo.service.image_loader.PostImageLoadTask;
import cn.talnerex.fengwo.service.image_loader.UrlImageLoadTask;
import cn.talnerex.fengwo.utils.StringUtils;
import cn.talnerex.fengwo.utils.TimeUtils;
import cn.talnerex.fengwo.utils.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tinkling.support.utils.ViewRecycleBin;

import java.util.List;

public class PostedPagerAdapter extends PagerAdapter implements BubbleContainer {

    /**
     * The caller's list is held by reference; release clears it, which also empties the caller's
     * list.
     */
    private List<HoneyPosted> posts;
    /**
     * Read by CommentClickListener when a comment button is clicked.
     */
    PostViewListener commentActionListener;
    PostActionListener viewEventListener;
    /**
     * Read by CommentLoadRunnable once comments arrive, and by bindPost for official posts.
     */
    VisibilityListener openCommentListener;
    private ImageLoader imageLoader;
    /**
     * Maps page position to its attached view; destroyItem removes entries, and release empties
     * the map.
     */
    private SparseArray<FindDetailView> activeViews = new SparseArray<FindDetailView>(3);
    private ViewRecycleBin recycleBin;
    /**
     * Null until setFindDetailListener runs, then always a FindDetailListenerWrapper.
     */
    private FindDetailListener detailListener;
    /**
     * Display config for the blurred thumbnail task, built around ImageLoadListener.
     */
    private final ImageLoadOptions imageLoadConfig;
    /**
     * Universal Image Loader options for the full post image.
     */
    private final DisplayImageOptions displayOptions;
    private AdapterView.OnItemClickListener commentItemClickListener;
    /**
     * Read once at construction; a later account change does not reach this adapter.
     */
    final int currentUserId;

    public PostedPagerAdapter(List<HoneyPosted> posts) {
        recycleBin = new ViewRecycleBin();
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, with no alpha channel.
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        // Full images go to the disk cache only, not the memory cache.
        builder.cacheInMemory(false);
        builder.cacheOnDisk(true);
        builder.resetViewBeforeLoading(false);
        // This displayer sets the full-image mark that ImageLoadListener and
        // FindDetailListenerWrapper check.
        FadeBitmapDisplayer displayer = new AvatarTagDisplayer(this);
        displayer.setDurationMillis(500);
        builder.displayer(displayer);
        displayOptions = builder.build();
        imageLoadConfig = new ImageLoadOptions();
        imageLoadConfig.setDisplayer(new ImageLoadListener(this));
        this.posts = posts;
        // AccountManager must already hold user info when the adapter is built.
        currentUserId = AccountManager.getInstance().getUserInfo().getUserId();
        notifyDataSetChanged();
    }

    public void setViewEventListener(PostActionListener viewEventListener){
        this.viewEventListener = viewEventListener;
    }

    public final void setCommentItemClickListener(AdapterView.OnItemClickListener commentItemClickListener) {
        this.commentItemClickListener = commentItemClickListener;
    }

    public final void setOpenCommentListener(VisibilityListener openCommentListener) {
        this.openCommentListener = openCommentListener;
    }

    public final void setFindDetailListener(FindDetailListener detailListener) {
        // A null delegate is wrapped too, so the wrapper's own image-loaded step still runs.
        this.detailListener = new FindDetailListenerWrapper(this, detailListener);
    }

    public FindDetailView getDetailView(int position) {
        // Returns null for a position that is not currently instantiated.
        return activeViews.get(position);
    }

    @Override
    public int getCount() {
        return posts == null ? 0 : posts.size();
    }

    public void setPosts(List<HoneyPosted> posts){
        this.posts = posts;
        if(posts != null){
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and re-create all pages, so each
        // page is rebound from the current list.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Order: detach, clear the view's state, drop it from activeViews, then scrap it for
        // reuse.
        FindDetailView view = (FindDetailView) object;
        container.removeView(view);
        recycleDetailView(view);
        activeViews.remove(position);
        recycleBin.addScrapView(view);
    }

    private void recycleDetailView(FindDetailView view) {
        // A pending HTTP task stored under key_future is cancelled, so its result cannot land on
        // the next post bound to this view.
        HttpTask future = (HttpTask) view.getTag(ViewIds.key_future);
        if (future != null) {
            HttpNetCenter.getInstance().cancelTask(future);
        }
        view.setTag(ViewIds.key_future, null);
        view.setFindDetailListener(null);
        view.setOpenCommentListener(null);
        DetailProgressHolder holder = view.getChildViewHolder();
        holder.imageView.setImageDrawable(null);
        holder.imageView.setTag(null);
        // Clearing the post tag and the full-image mark lets the next post's blurred thumbnail
        // display and keeps FindDetailListenerWrapper from acting on the old post.
        holder.imageView.setTag(ViewIds.view_tag_key, null);
        // With the tag null, CommentLoadRunnable ignores late comment answers for the old post.
        holder.commentListView.setTag(null);
        holder.progressWheel.setTag(null);
        holder.progressWheel.setProgress(0);
        ((CommentAdapter) holder.commentListView.getAdapter()).swapItems(null);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // commentItemClickListener is applied only to newly created views, so it must be set
        // before the first page is instantiated; scrapped views keep the listener they were
        // created with.
        FindDetailView detailView = (FindDetailView) recycleBin.getScrapView();
        if (detailView == null) {
            detailView = new FindDetailView(container.getContext());
            detailView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            detailView.setCommentOnItemClickListener(commentItemClickListener);
        }
        activeViews.append(position, detailView);
        // posts is non-null here, because getCount returns 0 for a null list.
        HoneyPosted post = posts.get(position);
        bindPost(detailView, post);
        container.addView(detailView);
        return detailView;
    }

    void addAfterPraised(FindComment post) {
        // Counts a praise only once. Example: unpraised with 4 praises becomes praised with 5; a
        // second call changes nothing.
        if (!post.isPraised()) {
            post.setPraised(true);
            post.setPraisedNum(post.getPraisedNum() + 1);
        }
    }

    private void bindPost(final FindDetailView detailView, final HoneyPosted post) {
        detailView.setFindDetailListener(detailListener);
        DetailProgressHolder holder = detailView.getChildViewHolder();
        holder.contentView.setText(post.getContent());
        String position = post.getPosition();
        holder.positionView.setText(position);
        ViewUtils.setVisibilityIfChanged(holder.positionView, StringUtils.isBlank(position) ? View.INVISIBLE : View.VISIBLE);
        holder.readNumView.setText(String.valueOf(post.getReadNum()));
        AvatarLoadTask.displayAvatar(holder.avatarView, post.getUserID(), AvatarLoadTask.DefaultAvatar.NORMAL);
        // Author 10000 is the official account, as the official flag in requestComments shows, and
        // gets the activity layout; every other author gets the normal one.
        if (post.getUserID() == 10000) {
            bindActivePost(detailView, holder, post);
        } else {
            bindNormalPost(detailView, holder, post);
        }
        FindDetailViewHolder callProcessViewHolder = detailView.getCallProcessViewHolder();
        ViewUtils.setVisibilityIfChanged(callProcessViewHolder.headerView, View.GONE);
        // The option button's listener alerts through a toast in this view's context.
        callProcessViewHolder.actionButton.setOnClickListener(new PostOptionClickListener(this, callProcessViewHolder, post).withAlert(ExtendOnClickListener.EAlertType.TOAST, detailView.getContext()));
        SimpleAsyncImageView imageView = holder.imageView;
        // The post tag is what FindDetailListenerWrapper reads when the image loads.
        imageView.setTag(post);
        imageView.setBackgroundColor(post.getColor());
        imageView.cancelLoad();
        imageView.setImageLoadTask(new PostImageLoadTask(post, true));
        // The same task serves as the list's scroll listener and, under view_tag_key_listener, as
        // the object CommentLoadCallback resets after each answer.
        PostDetailLoadTask loadTask = new PostDetailLoadTask(this, detailView, holder, post);
        holder.commentListView.setOnScrollListener(loadTask);
        holder.commentListView.setTag(ViewIds.view_tag_key_listener, loadTask);
        ListView commentListView = holder.commentListView;
        // Each bind gets a new, empty comment adapter, so the first request always starts from an
        // empty list.
        commentListView.setAdapter(new CommentAdapter(commentListView.getContext(), null,
                new CommentClickHandler(this, commentListView, post)));
        loadComments(detailView, holder, post);
        loadPostImages(detailView, post);
        // bindActivePost leaves loadingView GONE, so official posts get the open-comment listener
        // here; normal posts get it from CommentLoadRunnable once comments exist.
        if (holder.loadingView.getVisibility() == View.GONE) {
            detailView.setOpenCommentListener(openCommentListener);
        }
    }

    private void bindActivePost(FindDetailView detailView, DetailProgressHolder holder, HoneyPosted post) {
        // Official posts disable the detail view and hide the comment controls, and show the
        // topic, channel and activity-date controls instead.
        detailView.setEnabled(false);
        detailView.clearGender();
        ViewUtils.setVisibilityIfChanged(holder.loadingView, View.GONE);
        ViewUtils.setVisibilityIfChanged(holder.commentListView, View.GONE);
        ViewUtils.setVisibilityIfChanged(holder.commitTimeView, View.GONE);
        ViewUtils.setVisibilityIfChanged(holder.commentButton, View.GONE);
        ViewUtils.setVisibilityIfChanged(detailView.getCallProcessViewHolder().actionButton, View.GONE);
        ViewUtils.setVisibilityIfChanged(holder.topicTagButton, View.VISIBLE);
        ViewUtils.setVisibilityIfChanged(holder.channelButton, View.VISIBLE);
        ViewUtils.setVisibilityIfChanged(holder.activityDateView, View.VISIBLE);
        ViewUtils.setVisibilityIfChanged(holder.invalidTimeView, View.GONE);
        holder.commitTimeView.setText(TimeUtils.getRelativeTime(detailView.getContext(), post.getCommitDT()));
        boolean channelEnabled = false;
        int invalidSeconds = post.getInvalidSeconds();
        // Negative seconds mean no end date, zero means the activity has ended, and positive means
        // an end date. Only the ended case leaves the channel button disabled.
        if (invalidSeconds < 0) {
            holder.activityDateView.setText(StringResourceIds.yong_jiu_you_xiao);
            channelEnabled = true;
        } else if (invalidSeconds == 0) {
            holder.activityDateView.setText(StringResourceIds.huo_dong_yi_jie_shu);
        } else {
            channelEnabled = true;
            String invalidDT = post.getInvalidDT();
            // Keeps invalidDT up to its first space, so "A B" gives "A". invalidDT must contain a
            // space; without one, indexOf returns -1 and substring throws.
            String substring = invalidDT.substring(0, invalidDT.indexOf(' '));
            holder.activityDateView.setText(holder.activityDateView.getResources().getString(StringResourceIds.huo_dong_jie_zhi_ri_qi, substring));
        }
        holder.channelButton.setEnabled(channelEnabled);
        holder.countView.setText(String.valueOf(post.getActiveNum()));
        Drawable drawable = holder.countView.getResources().getDrawable(DrawableIds.ic_pen_small);
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its intrinsic
        // size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        holder.countView.setCompoundDrawables(drawable, null, null, null);
        // Listeners from a normal post bound earlier to this recycled view are removed.
        holder.commentButton.setOnClickListener(null);
        holder.avatarView.setOnClickListener(null);
        holder.topicTagButton.setOnClickListener(new TopicTagClickListener(this, post));
        holder.channelButton.setOnClickListener(new ChannelClickListener(this, post));
    }

    public void setCommentActionListener(PostViewListener listener){
        this.commentActionListener = listener;
    }


    private void bindNormalPost(FindDetailView detailView, DetailProgressHolder holder, HoneyPosted post) {
        detailView.setEnabled(true);
        int commentVisibility = View.VISIBLE;
        // On the current user's own post, the comment and option buttons are hidden.
        if (post.getUserID() == currentUserId) {
            commentVisibility = View.GONE;
        }
        ViewUtils.setVisibilityIfChanged(holder.commentButton, commentVisibility);
        ViewUtils.setVisibilityIfChanged(detailView.getCallProcessViewHolder().actionButton, commentVisibility);
        ViewUtils.setVisibilityIfChanged(holder.topicTagButton, View.GONE);
        ViewUtils.setVisibilityIfChanged(holder.channelButton, View.GONE);
        ViewUtils.setVisibilityIfChanged(holder.activityDateView, View.GONE);
        ViewUtils.setVisibilityIfChanged(holder.commitTimeView, View.VISIBLE);
        holder.commitTimeView.setText(TimeUtils.getRelativeTime(detailView.getContext(), post.getCommitDT()));
        // The delete countdown shows only when invalidHours is above zero, and is computed from
        // invalidSeconds.
        if (post.getInvalidHours() > 0) {
            ViewUtils.setVisibilityIfChanged(holder.invalidTimeView, View.VISIBLE);
            holder.invalidTimeView.setText(TimeUtils.getDeleteCountdown(detailView.getContext(), post.getInvalidSeconds()));
        } else {
            ViewUtils.setVisibilityIfChanged(holder.invalidTimeView, View.GONE);
        }
        detailView.setGender(post.getGender());
        holder.countView.setText(String.valueOf(post.getCommentNum()));
        holder.avatarView.setOnClickListener(new PublisherClickListener(this, post));
        Drawable drawable = holder.countView.getResources().getDrawable(DrawableIds.ic_message_small);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        holder.countView.setCompoundDrawables(drawable, null, null, null);
        holder.commentButton.setOnClickListener(new CommentClickListener(this, post));
        // Listeners left from an official post bound earlier to this recycled view are removed.
        holder.topicTagButton.setOnClickListener(null);
        holder.channelButton.setOnClickListener(null);
    }

    public void loadComments(FindDetailView detailView, DetailProgressHolder holder, HoneyPosted post) {
        // Always requests the first page, replacing the listed comments.
        requestComments(detailView, holder, post, false);
    }

    public void requestComments(FindDetailView detailView, DetailProgressHolder holder, HoneyPosted post, boolean append) {
        // A null holder or post makes the call do nothing.
        if (holder != null && post != null) {
            ListView commentListView = holder.commentListView;
            // The post is compared by reference. Binding a different post hides the list until its
            // comments arrive.
            if (commentListView.getTag() != post) {
                commentListView.setTag(post);
                ViewUtils.setVisibilityIfChanged(commentListView, View.GONE);
            }
            String threadID = new String(post.getThreadID());
            int userID = post.getUserID();
            boolean official = userID == 10000;
            int userId = this.currentUserId;
            // The loading indicator is touched only while nothing is listed; official posts hide
            // it instead of showing it.
            if (commentListView.getAdapter() == null || commentListView.getAdapter().isEmpty()) {
                if(official){
                    holder.loadingView.hide();
                }else{
                    holder.loadingView.show();
                    holder.loadingView.showLoading();
                }
            }
            // userID is the post's author and userId the current user; CommentLoadRunnable
            // compares them to pick the empty-list hint.
            CommentLoadCallback callback = new CommentLoadCallback(this, holder, official, append, userID, userId, detailView);
            // The current time in milliseconds tags the request. Stored on loadingView, it
            // replaces any older tag, so CommentLoadCallback drops answers to earlier requests.
            // Two requests in the same millisecond would share a tag.
            String requestTag = String.valueOf(System.currentTimeMillis());
            holder.loadingView.setTag(requestTag);
            // Symbol "0" asks for the first page; an append sends the symbol stored from the
            // previous answer.
            RemoteApi.getInstance().queryReportSymbol(requestTag, threadID, post.getUserID(), append ? post.getSymbol() : "0", callback);
        }
    }

    /**
     * The blurred thumbnail loads first through this app's image task and ImageLoadListener. The
     * full image then loads through Universal Image Loader, with the progress wheel tagged by its
     * URL and driven by the two listeners.
     */
    private void loadPostImages(FindDetailView detailView, HoneyPosted post) {
        SimpleAsyncImageView imageView = detailView.getChildViewHolder().imageView;
        String blurUrl = RemoteApi.buildPostedImageName(post, Typed.EAttachType.IMAGE_BLUR_THUMB);
        imageView.cancelLoad();
        UrlImageLoadTask blurTask = new UrlImageLoadTask(blurUrl, SdCardManager.getPostImagePath(post, true));
        blurTask.setDisplayConfig(imageLoadConfig);
        imageView.setImageLoadTask(blurTask);
        String imageUrl = RemoteApi.buildPostedImageName(post, Typed.EAttachType.IMAGE);
        ProgressWheel progressWheel = detailView.getChildViewHolder().progressWheel;
        progressWheel.setTag(imageUrl);
        imageLoader.displayImage(imageUrl, imageView, displayOptions, new ImageLoadingStateListener(progressWheel), new ImageProgressListener(progressWheel));
    }

    @Override
    public void release() {
        if (posts != null) {
            posts.clear();
        }
        detailListener = null;
        openCommentListener = null;
        commentActionListener = null;
        if (recycleBin != null) {
            FindDetailView detailView;
            // getScrapView is called until it returns null, so each scrapped view is released once
            // before the bin is cleared.
            while ((detailView = (FindDetailView) recycleBin.getScrapView()) != null) {
                detailView.release();
            }
            recycleBin.clear();
        }
        if (activeViews != null) {
            int len = activeViews.size();
            for (int i = 0; i < len; i++) {
                FindDetailView view = activeViews.valueAt(i);
                if (view != null) {
                    view.release();
                }
            }
            activeViews.clear();
        }
    }
}
