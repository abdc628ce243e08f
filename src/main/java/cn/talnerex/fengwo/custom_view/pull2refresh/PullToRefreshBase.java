/*
 * Lays out a header, a frame holding the scrolling view, and a footer in a LinearLayout, then
 * hides the header and footer with negative padding so that only scrolling the whole layout
 * reveals them. A drag is taken over once the wrapped view reports it is at its start or end and
 * the finger passes the touch slop along the pull axis. Moves then scroll the layout by half the
 * drag and move the state between PULL_TO_REFRESH and RELEASE_TO_REFRESH. Releasing in
 * RELEASE_TO_REFRESH enters REFRESHING, scrolls to hold the header or footer in view and calls the
 * listener; onRefreshComplete scrolls back and resets.
 */
package cn.talnerex.fengwo.custom_view.pull2refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.talnerex.fengwo.Activity.Styleable;

/**
 * Wraps a scrolling view (T). Dragging past its start shows the header and, once released beyond
 * the header's size, calls the listener's pull-down; dragging past its end does the same with the
 * footer and the pull-up. onRefreshComplete() hides the header or footer again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends may be pulled; the values are those of the ptrMode attribute. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /**
         * Maps 1, 2 and 3 to the pulling modes; 0 and any other integer give DISABLED.
         */
        static Mode fromValue(int value) {
            switch (value) {
                case 1:
                    return PULL_FROM_START;
                case 2:
                    return PULL_FROM_END;
                case 3:
                    return BOTH;
                default:
                    return DISABLED;
            }
        }

        /**
         * BOTH passes this check and the next one.
         */
        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Normally goes from RESET to PULL_TO_REFRESH and RELEASE_TO_REFRESH, then REFRESHING, then
     * RESET. setState ignores a move to the current state, so each layout update runs once per
     * change.
     */
    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /**
     * Drag distance is divided by this, so a 120 px drag scrolls the layout 60 px.
     */
    static final float FRICTION = 2.0f;
    /**
     * Used by smoothScrollTo for every animated hold or return.
     */
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    /**
     * Minimum drag along the pull axis, in this device's pixels, before a move counts as a pull.
     */
    private final int touchSlop;
    /**
     * The initial values are set on ACTION_DOWN and stay the drag origin, while the last values
     * follow the finger; pullEvent scrolls by their difference.
     */
    private float lastMotionX, lastMotionY, initialMotionX, initialMotionY;
    /**
     * True from the move that starts a pull until the finger lifts or the state resets. While it
     * is true, onInterceptTouchEvent takes every further move from the wrapped view.
     */
    private boolean beingDragged;
    private State state = State.RESET;
    private Mode mode = Mode.PULL_FROM_START;
    /**
     * Chooses the header or the footer in setState and the scroll sign in pullEvent. It is set
     * when a drag starts, or by setRefreshing and startLoadMore.
     */
    private boolean pullingFromStart = true;
    /**
     * When false, every touch is swallowed while refreshing, so the wrapped view cannot scroll.
     */
    private boolean scrollingWhileRefreshingEnabled;
    /**
     * Only one animator runs at a time; smoothScrollTo cancels the previous one before starting
     * another.
     */
    private ValueAnimator scrollAnimator;

    /**
     * Package-private, so PullToRefreshAdapterViewBase reads it directly.
     */
    T refreshableView;
    private final FrameLayout refreshableViewWrapper;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    /** Sets the labels of the header and footer together. */
    public final LoadingLayoutProxy loadingLayout;

    private OnRefreshListener<T> onRefreshListener;
    /**
     * Filled in onSizeChanged and zero before that. A pull before the first size change therefore
     * goes straight to RELEASE_TO_REFRESH, since any nonzero scroll exceeds 0.
     */
    private int headerSize;
    private int footerSize;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // isHorizontal() and, below, createRefreshableView run inside this constructor, so
        // subclass overrides must not depend on subclass fields, which are not yet initialised.
        boolean horizontal = isHorizontal();
        setOrientation(horizontal ? HORIZONTAL : VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        Drawable background = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleable.PullToRefresh);
            // The default PULL_FROM_START stays unless the attribute is present.
            if (a.hasValue(Styleable.PullToRefresh_ptrMode)) {
                mode = Mode.fromValue(a.getInteger(Styleable.PullToRefresh_ptrMode, 1));
            }
            scrollingWhileRefreshingEnabled = a.getBoolean(
                    Styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled, false);
            background = a.getDrawable(Styleable.PullToRefresh_ptrRefreshableViewBackground);
            // TypedArray must be recycled after use.
            a.recycle();
        }

        // attrs is passed on so that the layout's XML attributes also reach the inner view.
        refreshableView = createRefreshableView(context, attrs);
        if (background != null) {
            // Applies the ptrRefreshableViewBackground attribute to the wrapped view only, not to
            // the header or footer.
            refreshableView.setBackgroundDrawable(background);
        }
        // The wrapper gives onSizeChanged one child to size to exactly the visible area.
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        headerLayout = new LoadingLayout(context, false, horizontal);
        footerLayout = new LoadingLayout(context, true, horizontal);
        loadingLayout = new LoadingLayoutProxy(headerLayout, footerLayout);
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        // super.addView bypasses the override below, which would otherwise redirect these three
        // children into the wrapped view. Index -1 appends, giving the order header, wrapper,
        // footer.
        super.addView(headerLayout, -1, horizontal ? new LinearLayout.LayoutParams(wrap, match)
                : new LinearLayout.LayoutParams(match, wrap));
        super.addView(refreshableViewWrapper, -1, new LinearLayout.LayoutParams(match, match));
        super.addView(footerLayout, -1, horizontal ? new LinearLayout.LayoutParams(wrap, match)
                : new LinearLayout.LayoutParams(match, wrap));
    }

    /** Creates the view that this layout wraps. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the wrapped view shows its very start, so a further pull reveals the header. */
    protected abstract boolean isReadyForPullStart();

    /** True when the wrapped view shows its very end. */
    protected abstract boolean isReadyForPullEnd();

    /** True when the pull runs left and right rather than up and down. */
    protected boolean isHorizontal() {
        return false;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
        }
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /** Hides the header or footer after the refresh that the listener started has finished. */
    public final void onRefreshComplete() {
        // A call when no refresh is running does nothing.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /** Shows the header (or the footer where only the end may be pulled) and starts a refresh. */
    public final void setRefreshing() {
        // When only the end may be pulled, permitsPullFromStart is false, so the footer is used;
        // with BOTH the header wins.
        if (!isRefreshing() && mode != Mode.DISABLED) {
            pullingFromStart = mode.permitsPullFromStart();
            setState(State.REFRESHING);
        }
    }

    /** Shows the footer and asks the listener for more, as if the end had been pulled. */
    public final void startLoadMore() {
        // Ignored while a refresh runs or when the mode does not allow pulling from the end.
        if (!isRefreshing() && mode.permitsPullFromEnd()) {
            pullingFromStart = false;
            setState(State.REFRESHING);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children declared in a layout go into the wrapped view's frame.
        if (refreshableView instanceof ViewGroup && refreshableViewWrapper != null) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            // Reached before the wrapper exists, or when the wrapped view is not a ViewGroup.
            super.addView(child, index, params);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // In DISABLED mode every touch goes straight to the wrapped view.
        if (mode == Mode.DISABLED) {
            return false;
        }
        // The mask strips the pointer index bits, so multi-touch actions still match the
        // constants.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Up or cancel ends any drag here; a gesture already owned is released in onTouchEvent.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        // Once dragging, every later move is claimed, so it is handled by onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && beingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
                    // While refreshing with scrolling disabled, moves are taken away from the
                    // wrapped view.
                    return true;
                }
                if (isReadyForPull()) {
                    float x = event.getX(), y = event.getY();
                    float diff = isHorizontal() ? x - lastMotionX : y - lastMotionY;
                    float oppositeDiff = isHorizontal() ? y - lastMotionY : x - lastMotionX;
                    // The drag must beat the slop and also be more along the pull axis than across
                    // it. For example, with touchSlop 8, DOWN at y 100 and MOVE at y 112 with an x
                    // shift of 3 give diff 12, which passes both checks.
                    if (Math.abs(diff) > touchSlop && Math.abs(diff) > Math.abs(oppositeDiff)) {
                        // A positive diff means the finger moved down or right, which pulls the
                        // start into view. pullEvent measures from the initial values, so the slop
                        // distance already counts: 12 px scrolls 6 px at once.
                        if (mode.permitsPullFromStart() && diff >= 1f && isReadyForPullStart()) {
                            lastMotionX = x;
                            lastMotionY = y;
                            beingDragged = true;
                            pullingFromStart = true;
                        } else if (mode.permitsPullFromEnd() && diff <= -1f && isReadyForPullEnd()) {
                            lastMotionX = x;
                            lastMotionY = y;
                            beingDragged = true;
                            pullingFromStart = false;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // The origin is recorded only when a pull is possible at this moment.
                if (isReadyForPull()) {
                    lastMotionX = initialMotionX = event.getX();
                    lastMotionY = initialMotionY = event.getY();
                    beingDragged = false;
                }
                break;
            }
        }
        return beingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        // Claims the touch without acting on it, matching the interception above.
        if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    lastMotionX = initialMotionX = event.getX();
                    lastMotionY = initialMotionY = event.getY();
                    // Returning true claims the gesture, so later moves arrive here when no child
                    // took the DOWN.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    lastMotionX = event.getX();
                    lastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (beingDragged) {
                    beingDragged = false;
                    // A listener is required; without one, a release past the threshold just
                    // resets.
                    if (state == State.RELEASE_TO_REFRESH && onRefreshListener != null) {
                        setState(State.REFRESHING);
                        return true;
                    }
                    if (isRefreshing()) {
                        // Reached only when scrolling while refreshing is enabled. The layout
                        // scrolls back to 0 while the state stays REFRESHING.
                        smoothScrollTo(0, null);
                        return true;
                    }
                    setState(State.RESET);
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * True if either permitted end is currently reachable.
     */
    private boolean isReadyForPull() {
        return (mode.permitsPullFromStart() && isReadyForPullStart())
                || (mode.permitsPullFromEnd() && isReadyForPullEnd());
    }

    private void pullEvent() {
        float initial = isHorizontal() ? initialMotionX : initialMotionY;
        float last = isHorizontal() ? lastMotionX : lastMotionY;
        int scroll;
        int size;
        if (pullingFromStart) {
            // For a start pull, initial - last is negative, and min clamps any drag back past the
            // origin to 0. For example, initial 100 and last 260 give -160 / 2 = -80.
            scroll = Math.round(Math.min(initial - last, 0) / FRICTION);
            size = headerSize;
        } else {
            // For an end pull, max keeps only upward or leftward drags, giving a positive scroll.
            scroll = Math.round(Math.max(initial - last, 0) / FRICTION);
            size = footerSize;
        }
        setHeaderScroll(scroll);
        if (scroll != 0 && !isRefreshing()) {
            // For example, with headerSize 60, a scroll of -50 stays PULL_TO_REFRESH and -80
            // becomes RELEASE_TO_REFRESH. A scroll of exactly 60 still counts as pull.
            if (size >= Math.abs(scroll)) {
                setState(State.PULL_TO_REFRESH);
            } else {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    private void setState(State newState) {
        if (state == newState) {
            return;
        }
        // The layout used is chosen from pullingFromStart at the time of the change.
        state = newState;
        LoadingLayout layout = pullingFromStart ? headerLayout : footerLayout;
        switch (newState) {
            case RESET:
                // Clears the drag flag, since a reset can come from onRefreshComplete in the
                // middle of a gesture.
                beingDragged = false;
                // Both are reset, so neither is left showing the spinner or a turned arrow.
                headerLayout.reset();
                footerLayout.reset();
                smoothScrollTo(0, null);
                break;
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
                layout.refreshing();
                // Holds the whole header or footer in view. For example, headerSize 60 scrolls to
                // -60; the listener is called only once this animation ends.
                smoothScrollTo(pullingFromStart ? -headerSize : footerSize, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        callRefreshListener();
                    }
                });
                break;
        }
    }

    private void callRefreshListener() {
        // isRefreshing is checked again because a reset during the 200 ms scroll cancels the
        // animator, and ValueAnimator.cancel still delivers onAnimationEnd.
        if (onRefreshListener != null && isRefreshing()) {
            if (pullingFromStart) {
                onRefreshListener.onPullDownToRefresh(this);
            } else {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    /**
     * The pull axis decides which scroll offset is current.
     */
    private int getScrollValue() {
        return isHorizontal() ? getScrollX() : getScrollY();
    }

    private void setHeaderScroll(int value) {
        if (isHorizontal()) {
            scrollTo(value, 0);
        } else {
            scrollTo(0, value);
        }
    }

    private void smoothScrollTo(int target, Animator.AnimatorListener listener) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        // Starts from the current offset. For example, after releasing at -80 it moves to -60,
        // easing out over 200 ms.
        scrollAnimator = ValueAnimator.ofInt(getScrollValue(), target);
        scrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        scrollAnimator.setInterpolator(new DecelerateInterpolator());
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        if (listener != null) {
            scrollAnimator.addListener(listener);
        }
        scrollAnimator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Header and footer sizes are measured for the new width or height before the wrapper is
        // resized.
        refreshLoadingViewsSize(w, h);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshableViewWrapper.getLayoutParams();
        // The wrapper's length is set to the full view size, so with the negative padding it
        // covers exactly the visible area and the header and footer stay outside.
        if (isHorizontal() ? lp.width != w : lp.height != h) {
            if (isHorizontal()) {
                lp.width = w;
            } else {
                lp.height = h;
            }
            // Posted so the new length takes effect in a fresh layout pass, not during the one
            // that reported this size change.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    /** Hides the header and footer outside the padding, so that only a pull brings them in. */
    private void refreshLoadingViewsSize(int w, int h) {
        boolean horizontal = isHorizontal();
        headerSize = naturalSize(headerLayout, w, h);
        footerSize = naturalSize(footerLayout, w, h);
        if (horizontal) {
            setPadding(-headerSize, 0, -footerSize, 0);
        } else {
            // For example, headerSize 60 gives top padding -60, so the header spans y -60 to 0 and
            // is off-screen at scroll 0; scrolling to -60 brings it fully in.
            setPadding(0, -headerSize, 0, -footerSize);
        }
    }

    /** The size that the header or footer wants along the pull direction. */
    private int naturalSize(LoadingLayout layout, int w, int h) {
        // The pull axis is measured unconstrained and the cross axis exactly, so the result is the
        // layout's natural length in the pull direction.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (isHorizontal()) {
            layout.measure(unspecified, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        } else {
            layout.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), unspecified);
        }
        return layout.getContentSize(isHorizontal());
    }
}
