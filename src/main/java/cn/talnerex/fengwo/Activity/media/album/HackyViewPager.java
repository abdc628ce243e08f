/*
 * Wraps the pager's touch interception so that a thrown IllegalArgumentException ends as a plain
 * refusal to intercept.
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager for zoomable photos: a pinch that ends while the pager intercepts can make the
 * support ViewPager throw IllegalArgumentException (pointer index out of range), which is caught
 * here and treated as "not intercepted".
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Returning false leaves the event to the child view, so the zoomed photo keeps
			// handling the gesture.
			return false;
		}
	}
}
