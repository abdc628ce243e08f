/*
 * A ListView with a FrameLayout header that stretches when the user drags down while the header is
 * not scrolled off the top, then animates back to the resting drawHeight on release. Touch events
 * route through onTouchDown, onTouchMove and onTouchUp. Each move posts a DrawHeightSetter for the
 * next frame. setDrawHeightImpl clamps the request between drawHeight and drawHeight plus
 * maxDrawLength, and reports the extra height to the drag listener. Release starts a
 * HeightAnimator from the current height to drawHeight, passing in the HeaderScrollCallback.
 */
package cn.talnerex.fengwo.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.talnerex.fengwo.Activity.Styleable;

public class DrawHeaderListView extends ListView {
    /**
     * Resting header height in px. The value -1 means unset, in which case setDrawHeightImpl
     * adopts the header's measured height.
     */
    private int drawHeight = -1;
    /**
     * Largest extra height in px that a drag may add beyond drawHeight.
     */
    private int maxDrawLength = 10000;
    private int touchSlop;
    private float downX, downY;
    private boolean touching;
    /**
     * Extra height requested beyond drawHeight during the current drag.
     */
    int offset;
    /**
     * True while a downward drag is stretching the header; it decides whether release cancels the
     * list's own gesture or ends it.
     */
    private boolean pulling;
    private FrameLayout headerContainer;
    private HeightAnimator scrollAnimator;
    /**
     * When false, touches go straight to the ListView and the header is never stretched.
     */
    private boolean drawable = true;
    private HeaderAnimationCallback animationListener = new HeaderScrollCallback(
            this);
    HeightChangeCallback drawBackListener;
    private OnHeightChangedListener dragListener;

    Interpolator interpolator;

    public DrawHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    public DrawHeaderListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    /**
     * Reads the three custom attributes and installs the header container as a list header. Every
     * touch path reads headerContainer, so this must run from the constructor.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                Styleable.DrawHeaderListView);
        drawHeight = a.getDimensionPixelOffset(
                Styleable.DrawHeaderListView_draw_height, drawHeight);
        maxDrawLength = a.getDimensionPixelOffset(
                Styleable.DrawHeaderListView_max_draw_length, maxDrawLength);
        int drawHeaderLayout = a.getResourceId(
                Styleable.DrawHeaderListView_draw_header_layout, 0);
        a.recycle();

        headerContainer = new FrameLayout(context);
        headerContainer.setClickable(true);
        headerContainer.setLongClickable(true);
        headerContainer
                .setOnLongClickListener(new HeaderLongClickListener(this));
        addHeaderView(headerContainer);

        // Without a draw_height attribute, drawHeight stays -1 and no height is set here;
        // setDrawHeightImpl later adopts the measured height.
        if (drawHeight >= 0) {
            applyDrawHeight(drawHeight, false);
        }

        ViewCompat.setOverScrollMode(this, View.OVER_SCROLL_NEVER);

        // A resource id of 0 means no draw_header_layout attribute was given.
        if (drawHeaderLayout > 0) {
            View v = inflate(context, drawHeaderLayout, null);
            setDrawHeaderView(v);
        }

        // The scaled touch slop caps the fake move that onTouchMove feeds to the list while
        // pulling.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDrawHeaderView(View headerView) {
        // A null view is ignored. Each non-null view is added to the container, but
        // getDrawHeaderView returns only the first child.
        if (headerView != null) {
            headerContainer.addView(headerView, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public View getDrawHeaderView() {
        return headerContainer.getChildCount() == 0 ? null : headerContainer
                .getChildAt(0);
    }

    public void setMaxDrawLength(int maxDrawLength) {
        // Negative values become 0, which allows no stretch at all.
        maxDrawLength = maxDrawLength < 0 ? 0 : maxDrawLength;
        this.maxDrawLength = maxDrawLength;
    }

    public void setDrawHeight(int drawHeight) {
        applyDrawHeight(drawHeight, false);
    }

    public void applyDrawHeight(int drawHeight, boolean changeAnimate) {
        // Negative heights become 0. Animated changes go through animateDrawHeight; otherwise the
        // layout height is set at once.
        drawHeight = drawHeight < 0 ? 0 : drawHeight;
        this.drawHeight = drawHeight;
        if (changeAnimate) {
            animateDrawHeight(drawHeight);
        } else {
            ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
            if (lp == null) {
                // AbsListView.LayoutParams is used because setDrawHeightImpl casts the header's
                // params to that type.
                lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, drawHeight);
            } else {
                lp.height = drawHeight;
            }
            headerContainer.setLayoutParams(lp);
        }
    }

    public int getDrawHeight() {
        return drawHeight;
    }

    public int getMaxDrawLength() {
        return maxDrawLength < 0 ? 0 : maxDrawLength;
    }

    public void setOnDrawBackListener(HeightChangeCallback drawBackListener) {
        this.drawBackListener = drawBackListener;
    }

    public void setOnDragListener(OnHeightChangedListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * Clamps the requested height to [drawHeight, drawHeight + maxDrawLength], reports height
     * minus drawHeight to the drag listener, then applies the height. For example, with drawHeight
     * 200 and maxDrawLength 300, a request of 600 becomes 500 and one of 150 becomes 200. Nothing
     * happens until the header has layout params.
     */
    void setDrawHeightImpl(int height) {
        View drawHeader = headerContainer;
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) drawHeader.getLayoutParams();
        if (lp != null) {
            int finalheight = drawHeight;
            // An unset drawHeight of -1 is replaced by the header's current height on first use,
            // which fixes the resting height from then on.
            if (finalheight < 0) {
                finalheight = drawHeader.getHeight();
                this.drawHeight = finalheight;
                lp.height = finalheight;
            }
            int maxHeight = maxDrawLength + finalheight;
            if (height > maxHeight) {
                height = maxHeight;
            } else if (height < finalheight) {
                height = finalheight;
            }
            OnHeightChangedListener drag = dragListener;
            if (drag != null) {
                int offset = height - finalheight;
                drag.onHeightChanged(this, offset);
            }
            // Layout is requested only when the height actually changes.
            if (lp.height != height) {
                lp.height = height;
                drawHeader.setLayoutParams(lp);
            }
        }
    }

    /**
     * Touch-driven height changes are posted to the next animation frame rather than applied
     * inside the event.
     */
    private void setDrawHeightInner(int drawHeight) {
        Runnable r = new DrawHeightSetter(this, drawHeight);
        ViewCompat.postOnAnimation(this, r);
    }

    public void setDrawable(boolean drawable) {
        this.drawable = drawable;
    }

    public boolean getDrawable() {
        return drawable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A header top at 0 or more means the header is not scrolled off the top. Otherwise, or
        // when drawing is disabled, the event goes to the ListView and a stretched header is reset
        // to drawHeight.
        boolean isDrawBackView = headerContainer.getTop() >= 0;
        if (!isDrawBackView || !drawable) {
            if (headerContainer.getHeight() != drawHeight) {
                setDrawHeightInner(drawHeight);
            }

            downY = event.getY();
            downX = event.getX();
            touching = false;
            return super.onTouchEvent(event);
        }

        // Only down, move, up and cancel are handled specially. Any other action resets the anchor
        // point and goes to the ListView.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                return onTouchDown(event);
            case MotionEvent.ACTION_MOVE:
                return onTouchMove(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return onTouchUp(event);
            default:
                break;
        }

        downY = event.getY();
        downX = event.getX();
        touching = false;
        return super.onTouchEvent(event);
    }

    private boolean onTouchDown(MotionEvent event) {
        downY = event.getY();
        downX = event.getX();
        offset = 0;
        touching = true;
        // The ListView still receives the down, so clicks and scrolling can start normally;
        // returning true keeps the gesture coming to this view.
        super.onTouchEvent(event);
        return true;
    }

    private boolean onTouchMove(MotionEvent event) {
        // A move with no tracked down, for example one after the list returned to its start
        // mid-gesture, restarts tracking from this point.
        if (!touching) {
            downY = event.getY();
            downX = event.getX();
            offset = 0;
            touching = true;
        }

        float nowY = event.getY();
        float nowX = event.getX();
        float ydis = nowY - downY;
        float xdis = nowX - downX;

        // Mostly horizontal moves re-anchor the down point and are swallowed, so they neither
        // scroll the list nor stretch the header.
        if (Math.abs(ydis) < Math.abs(xdis)) {
            downY = event.getY();
            downX = event.getX();
            return true;
        }

        int dis = (int) (nowY - downY);

        // Once back at the down point the stretch ends, and the header returns to drawHeight
        // immediately.
        if (dis == 0) {
            pulling = false;
            offset = 0;
            if (headerContainer.getHeight() != drawHeight) {
                setDrawHeightInner(drawHeight);
            }
            return true;
        }

        if (dis > 0) {
            // feed the list a move pinned near the touch-down point so it does not scroll itself
            MotionEvent e = MotionEvent.obtain(event);
            e.setAction(MotionEvent.ACTION_MOVE);
            // The fake y stays at downY until the pull passes touchSlop, then sits at downY +
            // touchSlop + 1, so the list sees at most a slop-sized move.
            e.setLocation(downX, (ydis > touchSlop ? touchSlop + 1.0f : 0.0f) + downY);
            super.onTouchEvent(e);
            e.recycle();
            pulling = true;

            // the header grows by about a quarter of the pull distance
            offset = dis - (int) (dis * 0.75f + 0.5f);
            // For example, dis 100 gives 100 - (int) 75.5 = 25, so the header is asked for
            // drawHeight + 25.
            setDrawHeightInner(drawHeight + offset);
            return true;
        } else {
            // Upward moves stop the stretch and let the ListView scroll. The header keeps its
            // current height until release animates it back.
            pulling = false;
            return super.onTouchEvent(event);
        }
    }

    private boolean onTouchUp(MotionEvent event) {
        // A pulling gesture reaches the ListView as a cancel, so the drag does not end as a click;
        // otherwise the real up or cancel is passed on.
        if (!pulling) {
            super.onTouchEvent(event);
        } else {
            MotionEvent e = MotionEvent.obtain(event);
            e.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(e);
            e.recycle();
        }

        touching = false;
        downY = event.getY();
        downX = event.getX();

        // Every release, pulled or not, animates back to drawHeight. No animator starts if the
        // header already has that height.
        animateDrawHeightWithListener(drawHeight, animationListener);
        return true;
    }

    /**
     * Duration in ms for release and other animated height changes; subclasses may override it.
     */
    protected int getSmoothChangeDuration() {
        return 200;
    }

    protected int getSmoothChangeDurationLonger() {
        return 325;
    }

    protected final void animateDrawHeight(int height) {
        animateDrawHeightWithDuration(height, getSmoothChangeDuration());
    }

    protected final void animateDrawHeightWithListener(int height,
                                                       HeaderAnimationCallback callback) {
        startDrawHeightAnimation(height, getSmoothChangeDuration(), 0, callback);
    }

    private final void animateDrawHeightWithDuration(int height, long duration) {
        startDrawHeightAnimation(height, duration, 0, null);
    }

    /**
     * Any running animator is stopped first, so two animators never drive the height at once. The
     * DecelerateInterpolator is created once and kept in the package-visible interpolator field.
     */
    private final void startDrawHeightAnimation(int height, long duration,
                                                long delay, HeaderAnimationCallback callback) {

        if (scrollAnimator != null) {
            scrollAnimator.stop();
        }

        int oldHeight = headerContainer.getHeight();

        if (oldHeight != height) {

            if (interpolator == null) {
                interpolator = new DecelerateInterpolator();
            }

            scrollAnimator = new HeightAnimator(this, oldHeight, height,
                    duration, callback);

            // A positive delay posts the animator later; every caller in this class passes 0.
            if (delay > 0) {
                postDelayed(scrollAnimator, delay);
            } else {
                post(scrollAnimator);
            }
        }
    }
}
