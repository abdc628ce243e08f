/*
 * Shows a rating as a horizontal row of identical star images, one per rating point. The star
 * drawable and the padding between stars come from styled attributes. When they are not set, the
 * platform star_on drawable and zero padding are used. Callers cannot add children; setRating
 * builds the stars itself through the superclass addView.
 */
package cn.talnerex.fengwo.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.talnerex.fengwo.Activity.Styleable;

public class RatingLayout extends LinearLayout {

	private Drawable starDrawable;
	private int starPadding;
	
	public RatingLayout(Context context) {
		this(context, null);
	}
	
	public RatingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		readAttributes(context, attrs);
	}

	private void readAttributes(Context ctx, AttributeSet attrs) {
		
		final int orientation = HORIZONTAL;
		// Stars always run left to right, whatever orientation the attributes give.
		setOrientation(orientation);
		
		final TypedArray a = ctx.obtainStyledAttributes(attrs, Styleable.RatingLayout);
		
		Drawable drawable = null;
		int padding = 0;
		int index;
		// Only attributes actually set are visited; unset ones keep the defaults of null and 0.
		for (int i = 0, c = a.getIndexCount(); i < c; ++i) {
			index = a.getIndex(i);
			if (index == Styleable.RatingLayout_drawable) {
				drawable = a.getDrawable(index);
			} else if (index == Styleable.RatingLayout_drawablePadding) {
				padding = a.getDimensionPixelOffset(index, padding);
			}
		}
		
		a.recycle();
		
		starDrawable = drawable != null ? drawable : ctx.getResources().getDrawable(android.R.drawable.star_on);
		starPadding = padding;
	}
	
	/**
	 * Both add paths throw, which also rejects children declared in a layout file, so only
	 * setRating's super.addView adds stars.
	 */
	@Override
	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
		throw new IllegalStateException("Can not add view in this view.");
	}
	
	@Override
	protected boolean addViewInLayout(View child, int index, android.view.ViewGroup.LayoutParams params, boolean preventRequestLayout) {
		throw new IllegalStateException("Can not add view in this view.");
	}
	
	/**
	 * A rating of 0 or less leaves the current stars as they are; a positive rating replaces them.
	 * For example, 3 gives three stars, with the second and third padded on the left by
	 * starPadding.
	 */
	public void setRating(int rating) {
		// we remove all previous stars
		if (rating > 0) {
			removeAllViews();
			ImageView v;
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < rating; ++i) {
				v = new ImageView(getContext());
				v.setImageDrawable(starDrawable);
				super.addView(v, i, params);
				
				if (i != 0) {
					v.setPadding(starPadding, 0, 0, 0);
				}
			}
		}
	}
}
