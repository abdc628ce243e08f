/*
 * Builds a post page from an inflated layout plus a picture view inserted beneath it, and hands
 * its parts to binding code through two holders. Two flags track the text and bar: detailShown
 * says whether they should be up, and pendingShow whether a delayed show is still wanted.
 * onAttachedToWindow queues that show, and onImageClick, onFullImageShown, onDetachedFromWindow
 * and release change or cancel it. The expanded flag guards the comment list, so expand() and
 * collapse() each act only on a real change and report it to both listeners.
 */
package cn.talnerex.fengwo.custom_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.ViewIds;

/**
 * One page of the post pager: the post's picture at full width, and over it the post's text and
 * a bar with its author and counts. The text and bar come in a moment after the page shows, leave
 * when the full picture has loaded and come back on a tap on the picture. A tap on the text or the
 * counts opens the comment list over the picture (expanded); collapse() closes it.
 */
public class FindDetailView extends RelativeLayout {

    /**
     * onAttachedToWindow waits this long before posting the DelayedShowTask.
     */
    private static final long SHOW_DELAY_MS = 500;

    /**
     * Set when a delayed show is queued; cleared by hideDetail, onDetachedFromWindow and release.
     * Package-visible, so other classes of the package can read and change it.
     */
    boolean pendingShow;
    /**
     * True while the text and bar are meant to be up; in this class only onImageClick sets it, and
     * hideDetail clears it.
     */
    boolean detailShown;
    View bottomBar;
    View bottomPanel;
    View fadeOverlay;
    View fadeIndicator;
    /**
     * Created in code rather than inflated, and added as child 0 so it draws beneath the inflated
     * layout.
     */
    SimpleAsyncImageView imageView;

    /**
     * Handed out by getChildViewHolder so binding code can fill the post's text, counts and
     * comments.
     */
    private final DetailProgressHolder childViewHolder = new DetailProgressHolder();
    private final FindDetailViewHolder callProcessViewHolder = new FindDetailViewHolder();
    private final View commentContainer;
    private final ImageView genderView;
    private FindDetailListener findDetailListener;
    private VisibilityListener openCommentListener;
    /**
     * Starts false, so the first expand() on an enabled page always runs.
     */
    private boolean expanded;

    public FindDetailView(Context context) {
        this(context, null);
    }

    public FindDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutResIds.view_find_detail, this);
        // A DetailImageView, so setting the full picture calls back into onFullImageShown.
        imageView = new DetailImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Index 0 places the picture behind the overlay, text and bar that were already inflated
        // into this layout.
        addView(imageView, 0, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        fadeOverlay = findViewById(ViewIds.text_background);
        fadeIndicator = findViewById(ViewIds.iv_delete);
        bottomPanel = findViewById(ViewIds.top_container);
        bottomBar = findViewById(ViewIds.layer_bottom_btn);
        commentContainer = findViewById(ViewIds.comment_container);
        genderView = (ImageView) findViewById(ViewIds.iv_sex);

        DetailProgressHolder holder = childViewHolder;
        holder.imageView = imageView;
        holder.avatarView = (SimpleAsyncImageView) findViewById(ViewIds.saiv_avatar);
        holder.progressWheel = (ProgressWheel) findViewById(ViewIds.progress_wheel);
        holder.commentListView = (ListView) findViewById(ViewIds.list_view);
        holder.contentView = (TextView) findViewById(ViewIds.tv_description);
        holder.positionView = (TextView) findViewById(ViewIds.tv_location);
        holder.readNumView = (TextView) findViewById(ViewIds.tv_look_count);
        holder.countView = (TextView) findViewById(ViewIds.tv_comment_count);
        holder.commitTimeView = (TextView) findViewById(ViewIds.tv_publish_time);
        holder.invalidTimeView = (TextView) findViewById(ViewIds.tv_deadline);
        holder.activityDateView = (TextView) findViewById(R.id.tv_activity_date);
        holder.commentButton = findViewById(R.id.icbtn_comment);
        holder.topicTagButton = findViewById(ViewIds.icbtn_join);
        holder.channelButton = findViewById(ViewIds.icbtn_look_up);
        holder.loadingView = (FindCommentEmptyView) findViewById(ViewIds.view_fcev);

        FindDetailViewHolder callHolder = callProcessViewHolder;
        callHolder.headerView = findViewById(ViewIds.call_process_layout);
        callHolder.imageContainer = findViewById(ViewIds.call_process_progress);
        callHolder.titleText = (TextView) findViewById(ViewIds.tv_calling);
        callHolder.footerView = findViewById(ViewIds.recall_process_layout);
        callHolder.subtitleText = (TextView) findViewById(ViewIds.tv_awaiting);
        callHolder.actionButton = (IconButton) findViewById(ViewIds.icbtn_call);
        // The same view object that setDetailVisibility toggles, so changes made through either
        // holder reach one view.
        callHolder.actionBar = bottomBar;

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClick();
            }
        });
        // One listener serves both the panel and the comment count, so a tap on either toggles the
        // list.
        OnClickListener expandClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    collapse();
                } else {
                    expand();
                }
            }
        };
        bottomPanel.setOnClickListener(expandClick);
        holder.countView.setOnClickListener(expandClick);
        // INVISIBLE rather than GONE keeps the text and bar in the layout while they wait for the
        // delayed show.
        setDetailVisibility(View.INVISIBLE);
        // Posted rather than run now, so FullWidthImageSizer runs on a later pass of the UI
        // thread's queue, after this constructor has returned.
        post(new FullWidthImageSizer(this));
    }

    public DetailProgressHolder getChildViewHolder() {
        return childViewHolder;
    }

    public FindDetailViewHolder getCallProcessViewHolder() {
        return callProcessViewHolder;
    }

    public void setFindDetailListener(FindDetailListener listener) {
        findDetailListener = listener;
    }

    /** Told when the comment list opens or closes. */
    public void setOpenCommentListener(VisibilityListener listener) {
        openCommentListener = listener;
    }

    public void setCommentOnItemClickListener(AdapterView.OnItemClickListener listener) {
        childViewHolder.commentListView.setOnItemClickListener(listener);
    }

    /** Shows the author's gender mark: the level of the gender icon is the gender code. */
    public void setGender(int gender) {
        genderView.setImageLevel(gender);
        genderView.setVisibility(View.VISIBLE);
    }

    public void clearGender() {
        genderView.setVisibility(View.GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Opens the comment list over the picture. Pages that are not enabled have no comments. */
    public void expand() {
        // An open page ignores the call and a disabled page never opens, so listeners hear only of
        // real changes.
        if (expanded || !isEnabled()) {
            return;
        }
        expanded = true;
        commentContainer.setVisibility(View.VISIBLE);
        if (openCommentListener != null) {
            openCommentListener.onVisibilityChanged(true);
        }
        // The listener gets 0 here and 100 from collapse().
        if (findDetailListener != null) {
            findDetailListener.onScrollChanged(this, 0);
        }
    }

    public void collapse() {
        if (!expanded) {
            return;
        }
        // The flag is cleared before the listeners run, so a listener that calls isExpanded() or
        // collapse() already sees the list closed.
        expanded = false;
        commentContainer.setVisibility(View.GONE);
        if (openCommentListener != null) {
            openCommentListener.onVisibilityChanged(false);
        }
        if (findDetailListener != null) {
            findDetailListener.onScrollChanged(this, 100);
        }
    }

    /** Brings the text and the bar in. */
    void showDetail() {
        // The views become visible before the enter animation is posted. detailShown is left
        // unchanged here, so callers set it themselves, as onImageClick does.
        setDetailVisibility(View.VISIBLE);
        post(new EnterAnimationStarter(this));
    }

    private void hideDetail() {
        detailShown = false;
        pendingShow = false;
        // The views' visibility is not changed here; hiding them is left to ExitAnimationStarter.
        post(new ExitAnimationStarter(this));
    }

    private void setDetailVisibility(int visibility) {
        bottomBar.setVisibility(visibility);
        bottomPanel.setVisibility(visibility);
        fadeOverlay.setVisibility(visibility);
        fadeIndicator.setVisibility(visibility);
    }

    /** Plays the animation on the view; the view keeps the end state (an exit stays hidden). */
    void animateView(View view, int animRes) {
        if (view == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), animRes);
        // Without fill-after the view would snap back to its starting state when the animation
        // ends.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    private void onImageClick() {
        // A tap on the picture while the list is open only closes the list.
        if (expanded) {
            collapse();
            return;
        }
        if (detailShown) {
            hideDetail();
        } else {
            // Only the show path reports the tap to the listener; hiding by a tap stays silent.
            detailShown = true;
            showDetail();
            if (findDetailListener != null) {
                findDetailListener.onImageClicked(this, imageView);
            }
        }
    }

    /** The full picture is on screen: the detail steps aside so the picture shows whole. */
    void onFullImageShown() {
        // The listener hears of the load whether or not the detail was up.
        if (detailShown) {
            hideDetail();
        }
        if (findDetailListener != null) {
            findDetailListener.onImageLoaded(this, imageView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A page that already shows its detail when it is reattached gets no second delayed show.
        if (!detailShown) {
            pendingShow = true;
            postDelayed(new DelayedShowTask(this), SHOW_DELAY_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears pendingShow but leaves any posted DelayedShowTask queued. collapse() makes a
        // reattached page start with its list closed.
        pendingShow = false;
        collapse();
        super.onDetachedFromWindow();
    }

    /** Drops listeners and the pending image load; the page is not used again. */
    public void release() {
        pendingShow = false;
        findDetailListener = null;
        openCommentListener = null;
        // Cancels the pending load and then clears the picture; the null drawable does not reach
        // onFullImageShown because DetailImageView checks for null.
        imageView.cancelLoad();
        imageView.setImageDrawable(null);
        childViewHolder.commentListView.setAdapter(null);
    }

    /** Tells its page when the full picture (marked with view_tag_key by its displayer) is set. */
    private final class DetailImageView extends SimpleAsyncImageView {

        DetailImageView(Context context) {
            super(context);
        }

        @Override
        public void setImageDrawable(Drawable drawable) {
            super.setImageDrawable(drawable);
            // A null drawable, such as the one release() sets, and an image on an untagged view do
            // not count as the full picture.
            if (drawable != null && getTag(ViewIds.view_tag_key) != null) {
                onFullImageShown();
            }
        }
    }
}
