/*
 * Stand-in for com.tinkling.support.graphics.RoundColorDrawable (a support library that no
 * registry serves): fills its bounds with one colour in a rectangle with rounded corners.
 */
package com.tinkling.support.graphics;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundColorDrawable extends Drawable {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private final float radius;

	public RoundColorDrawable(int color, float radius) {
		paint.setColor(color);
		this.radius = radius;
	}

	@Override
	public void draw(Canvas canvas) {
		rect.set(getBounds());
		float r = Math.min(radius, Math.min(rect.width(), rect.height()) / 2f);
		canvas.drawRoundRect(rect, r, r, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
