/*
 * Stand-in for com.tinkling.support.widget.GifImageView (a support library that no registry
 * serves): an ImageView that plays an animated drawable (such as a GifDrawable) while it is shown
 * and stops it when it is replaced or the view leaves the window.
 */
package com.tinkling.support.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

	public GifImageView(Context context) {
		super(context);
	}

	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GifImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		Drawable old = getDrawable();
		if (old != drawable && old instanceof Animatable) {
			((Animatable) old).stop();
		}
		super.setImageDrawable(drawable);
		if (drawable instanceof Animatable) {
			((Animatable) drawable).start();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (getDrawable() instanceof Animatable) {
			((Animatable) getDrawable()).start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (getDrawable() instanceof Animatable) {
			((Animatable) getDrawable()).stop();
		}
		super.onDetachedFromWindow();
	}
}
