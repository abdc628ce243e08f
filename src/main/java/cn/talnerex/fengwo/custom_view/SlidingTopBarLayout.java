/*
 * Vertical layout with an optional top bar at child index 0 and one content view below it.
 * Vertical drags slide the bar off the top by scrolling the whole layout between 0 and the bar's
 * height. dispatchTouchEvent and onInterceptTouchEvent pass every event to handleTouchEvent
 * without taking it from the children. handleTouchEvent tracks the drag, setTopBarScroll applies
 * it and derives the state, and finishTouch animates the scroll to fully shown or fully hidden.
 * onMeasure stretches the content to the layout's height and keeps topBarHeight current, while the
 * remove overrides keep the topBar field in step with the children.
 */
package cn.talnerex.fengwo.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import cn.talnerex.fengwo.Activity.Styleable;

public class SlidingTopBarLayout extends LinearLayout {

	/**
	 * States follow the scroll: below top edge means scrollY equals the bar height (bar hidden),
	 * above top edge means scrollY is 0 (bar shown), and dragging is anything in between.
	 */
	private static final int STATE_IDLE_BELOW_TOP_EDGE = 0;
	private static final int STATE_DRAGGING_TOP_EDGE = 1;
	private static final int STATE_IDLE_ABOVE_TOP_EDGE = 2;
	
	private static final int SCROLL_DIRECTION_UP = 0;
	private static final int SCROLL_DIRECTION_DOWN = 1;
	
	/**
	 * lastX and lastY hold the last accepted finger position, and downY is the finger y where the
	 * current drag segment started.
	 */
	private float lastY, lastX, downY;
	private View topBar;
	private int topBarHeight;
	private boolean slidable;
	private boolean dragging;
	private ScrollAnimator scroller;
	private int state;
	private TopBarScrollListener stateListener;
	Interpolator interpolator;
	/**
	 * Scroll offset when the current drag segment started; the drag scroll is this value plus the
	 * finger's upward travel since downY.
	 */
	private int scrollAtDown;
	
	/**
	 * Direction of the latest vertical move, or -1 when there was none.
	 */
	private int direction;
	
	public SlidingTopBarLayout(Context context) {
		this(context, null);
	}
	
	public SlidingTopBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Starts with the bar fully shown.
		this.state = STATE_IDLE_ABOVE_TOP_EDGE;
		direction = -1;
		slidable = true;
		dragging = false;
		
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.SlidingTopBarLayout);
		
		slidable = a.getBoolean(Styleable.SlidingTopBarLayout_slidable, true);
		
		int topbarResId = a.getResourceId(Styleable.SlidingTopBarLayout_top_bar_layout, -1);
		
		a.recycle();
		
		setOrientation(VERTICAL);
		
		// Only a positive resource id inflates a bar; the -1 default means none was given.
		if (topbarResId > 0) {
			setTopBarLayout(topbarResId);
		}
	}
	
	@Override
	public void removeAllViews() {
		clearTopBar();
		super.removeAllViews();
	}
	
	@Override
	public void removeView(View view) {
		if (topBar == view) {
			clearTopBar();
		}
		
		super.removeView(view);
	}
	
	@Override
	public void removeViewAt(int index) {
		clearTopBarAt(index);
		
		super.removeViewAt(index);
	}
	
	@Override
	public void removeViews(int start, int count) {
		clearTopBarAt(start);
		
		super.removeViews(start, count);
	}
	
	@Override
	public void removeViewInLayout(View view) {
		if (topBar == view) clearTopBar();
		
		super.removeViewInLayout(view);
	}
	
	@Override
	public void removeAllViewsInLayout() {
		clearTopBar();
		super.removeAllViewsInLayout();
	}
	
	@Override
	public void removeViewsInLayout(int start, int count) {
		clearTopBarAt(start);
		super.removeViewsInLayout(start, count);
	}
	
	/**
	 * Index-based removals clear the bar only when they start at index 0, where setTopBar places
	 * it, so addView limits and touch handling stop counting a bar that is gone.
	 */
	private void clearTopBarAt(int index) {
		if (topBar != null && index == 0) {
			clearTopBar();
		}
	}
	
	private void clearTopBar() {
		topBarHeight = 0;
		topBar = null;
	}
	
	@Override
	public void addView(View child) {
		// Allows one content child: with no bar, adding succeeds only when the layout is empty;
		// with a bar, only when the bar is the sole child.
		if (getChildCount() > (topBar == null ? 0 : 1)) {
			throw new IllegalStateException("SlidingTopBarLayout can host only one direct child that include content");
		}
		
		super.addView(child);
	}
	
	@Override
	public void addView(View child, int index) {
		if (getChildCount() > (topBar == null ? 0 : 1)) {
			throw new IllegalStateException("SlidingTopBarLayout can host only one direct child that include content");
		}
		
		super.addView(child, index);
	}
	
	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		if (getChildCount() > (topBar == null ? 0 : 1)) {
			throw new IllegalStateException("SlidingTopBarLayout can host only one direct child that include content");
		}
		
		super.addView(child, params);
	}
	
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (getChildCount() > (topBar == null ? 0 : 1)) {
			throw new IllegalStateException("SlidingTopBarLayout can host only one direct child that include content");
		}
		
		// Content asked for index 0 is shifted to 1 so the bar stays first.
		super.addView(child, topBar != null && index == 0 ? index + 1 : index,
				params);
	}
	
	@Override
	protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params,
			boolean preventRequestLayout) {
		
		// Shifts index 0 past the bar like addView does, without the one-child check.
		return super.addViewInLayout(child, topBar != null && index == 0 ? index + 1 : index, params, preventRequestLayout);
	}
	
	/**
	 * A bar without layout params fills the width and wraps its height.
	 */
	protected LayoutParams createDefaultLayoutParams2() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
	
	public void setTopBarLayout(int topBarLayoutRes) {
		setTopBar(LayoutInflater.from(getContext()).inflate(topBarLayoutRes, this,
				false));
	}
	
	public void setTopBar(View topBar) {
		ViewGroup.LayoutParams params = topBar.getLayoutParams();
		if (params == null) {
			params = createDefaultLayoutParams2();
			if (params == null) {
				throw new IllegalArgumentException("createDefaultLayoutParams() cannot return null");
			}
		}
		
		// Any existing bar is removed first; the new one is then added at index 0 through the
		// superclass, bypassing this class's one-child check.
		removeTopBar();
		
		this.topBar = topBar;
		
		super.addView(topBar, 0, params);
	}
	
	public void removeTopBar() {
		if (topBar != null) {
			super.removeView(topBar);
			clearTopBar();
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		final int mode = MeasureSpec.getMode(heightMeasureSpec);
		// With an unspecified height there is nothing to stretch to, and the bar height is not
		// refreshed.
		if (mode == MeasureSpec.UNSPECIFIED) return;
		
		// stretch the content view to the full height of this layout
		if (topBar != null && getChildCount() > 1) {
			// Re-measures the content with an exact height of the layout minus its vertical
			// padding, so it alone fills the layout once the bar is scrolled away.
			View view = getChildAt(1);
			int measuredHeight = getMeasuredHeight();
			if (view.getMeasuredHeight() < measuredHeight) {
				LayoutParams lp = (LayoutParams) view.getLayoutParams();
				view.measure(
						getChildMeasureSpec(widthMeasureSpec, getPaddingLeft()
								+ getPaddingRight(), lp.width),
								MeasureSpec.makeMeasureSpec(measuredHeight - getPaddingTop()
										- getPaddingBottom(), MeasureSpec.EXACTLY));
			}
		}
		
		// When the measured bar height changes, the current idle state is applied again, so the
		// scroll settles at 0 or at the new height.
		int oh = topBarHeight;
		topBarHeight = topBar == null ? 0 : topBar.getMeasuredHeight();
		if (oh != topBarHeight) {
			onTopBarHeightChanged(topBarHeight, oh);
		}
	}
	
	protected void onTopBarHeightChanged(int h, int old) {
		setState(state);
	}
	
	public void expand() {
		setState(STATE_IDLE_ABOVE_TOP_EDGE);
	}
	
	/**
	 * Set slidable, this will be {@code true} by default.
	 */
	public void setSlidable(boolean slidable) {
		this.slidable = slidable;
	}
	
	public boolean isSlidable() {
		return this.slidable;
	}
	
	public void setOnStateChangeListener(TopBarScrollListener l) {
		this.stateListener = l;
	}
	
	/**
	 * The dragging state only sets the field; the two idle states animate to their scroll
	 * positions.
	 */
	protected void setState(int state) {
		this.state = state;
		if (state == STATE_IDLE_BELOW_TOP_EDGE) {
			smoothScrollTo(topBarHeight);
		} else if (state == STATE_IDLE_ABOVE_TOP_EDGE) {
			smoothScrollTo(0);
		}
	}
	
	protected int getState() {
		return this.state;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every event goes to the drag tracker before normal dispatch; exceptions from children
		// are caught and true is returned, so this layout keeps receiving the whole gesture.
		handleTouchEvent(event);
		try {
			super.dispatchTouchEvent(event);
		} catch (Exception e) {
		}
		
		return true;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		handleTouchEvent(event);
		// Always false, so children keep their events; interception is only used to let the
		// tracker see them.
		return false;
	}
	
	protected final boolean handleTouchEvent(MotionEvent event) {
		int tbh = topBarHeight;
		// Touches are ignored with no bar, with sliding off, or at or above the bar's visible
		// bottom edge; with a 100px bar scrolled by 40, any y of 60 or less is ignored.
		if (tbh == 0 || !isSlidable() || event.getY() <= (tbh - getScrollY())) {
			return false;
		}
		
		float y, x;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new drag is tracked only if the previous gesture did not leave the bar mid-slide.
			dragging = state != STATE_DRAGGING_TOP_EDGE;
			recordTouchDown(event);
			break;
			
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				y = event.getY();
				x = event.getX();

				float dy = y - lastY;
				float dx = x - lastX;

				// Mostly horizontal moves reset the reference point instead of scrolling.
				if (Math.abs(dy) < Math.abs(dx)) {
					recordTouchDown(event);
					break;
				}

				direction = dy > 0 ? SCROLL_DIRECTION_DOWN
						: (dy < 0 ? SCROLL_DIRECTION_UP : -1);
				
				// A move pushing past a limit, down while fully shown or up while fully hidden,
				// only resets the reference point.
				if ((state == STATE_IDLE_ABOVE_TOP_EDGE && direction == SCROLL_DIRECTION_DOWN)
						|| (state == STATE_IDLE_BELOW_TOP_EDGE && direction == SCROLL_DIRECTION_UP)) {
					recordTouchDown(event);
					break;
				}
				
				float threshold = 1;
				// Moves under one pixel leave lastY unchanged, so small steps add up until they
				// pass the threshold.
				if (Math.abs(dy) < threshold) {

					break;
				}
				lastY = y;
				lastX = x;
				updateScrollFromDrag();
			}
			break;	
			
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The reference point is recorded first, so scrollAtDown holds the current scroll that
			// finishTouch compares with half the bar height.
			recordTouchDown(event);
			finishTouch(event);
			break;
		}
		
		return false;
	}
	
	private void recordTouchDown(MotionEvent event) {
		lastY = downY = event.getY();
		lastX = event.getX();
		scrollAtDown = getScrollY();
	}
	
	/**
	 * Mid-slide, snaps to an end based on the last direction. Moving down, a scroll at or below
	 * half goes to 0, otherwise to full height; moving up, a scroll at or above half goes to full
	 * height. With a 100px bar, scroll 60 and moving down, 60 > 50 gives 100. The release is then
	 * turned into a cancel for the children.
	 */
	private void finishTouch(MotionEvent event) {
		int tbh = topBarHeight;
		if (state == STATE_DRAGGING_TOP_EDGE) {
			if (direction == SCROLL_DIRECTION_DOWN) {
				if (scrollAtDown <= tbh / 2) {
					smoothScrollTo(0);
				} else {
					smoothScrollTo(tbh);
				}
			} else {
				if (scrollAtDown >= tbh / 2) {
					smoothScrollTo(tbh);
				} else {
					smoothScrollTo(0);
				}
			}
			event.setAction(MotionEvent.ACTION_CANCEL);
		} else if (state == STATE_IDLE_BELOW_TOP_EDGE) {
			smoothScrollTo(tbh);
		} else {
			smoothScrollTo(0);
		}
	}
	
	private void updateScrollFromDrag() {
		// Finger travel up from downY adds to the start scroll; a start scroll of 20 with downY
		// 300 and lastY 270 gives 50.
		setTopBarScroll(scrollAtDown + Math.round(downY - lastY));
	}
	
	protected final void setTopBarScroll(int scrollY) {
		int tbh = topBarHeight;
		// Clamps to the range 0 to the bar height, so the state below always matches an end or the
		// span between them.
		scrollY = Math.min(tbh, Math.max(0, scrollY)); 
		
		scrollTo(0, scrollY);
		
		int lastState = this.state;
		int state;
		if (scrollY >= tbh) {
			state = STATE_IDLE_BELOW_TOP_EDGE;
		} else if (scrollY <= 0) {
			state = STATE_IDLE_ABOVE_TOP_EDGE;
		} else {
			state = STATE_DRAGGING_TOP_EDGE;
		}
		
		this.state = state;
		// The listener hears only real state changes, with the new state before the old one.
		if (stateListener != null && lastState != state) {
			stateListener.onStateChanged(this, state, lastState);
		}
	}
	
	protected final void smoothScrollTo(int scrollY) {
		smoothScrollTo(scrollY, getSmoothScrollDuration());
	}
	
	protected int getSmoothScrollDuration() {
		return 200;
	}
	
	protected int getSmoothScrollDurationLonger() {
		return 325;
	}
	
	private final void smoothScrollTo(int position, long duration) {
		startScrollAnimation(position, duration, 0, null);
	}
		
	private final void startScrollAnimation(int position, long duration,
			long delay, OnScrollEndListener callback) {
		// Any running animation is stopped so only one drives the scroll; nothing starts when
		// already at the target, and the decelerate interpolator is created once and kept.
		if (scroller != null) {
			scroller.stop();
		}
		
		int scrollY = getScrollY();
		if (scrollY != position) {
			if (interpolator == null) {
				Interpolator interpolator = new DecelerateInterpolator();
				this.interpolator = interpolator;
			}
			
			scroller = new ScrollAnimator(this, scrollY, position, duration,
					callback);
			
			if (delay > 0L) {
				postDelayed(scroller, delay);
			} else {
				post(scroller);
			}
		}
	}


}
