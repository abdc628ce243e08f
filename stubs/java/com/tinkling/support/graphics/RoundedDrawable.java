/*
 * Stand-in for com.tinkling.support.graphics.RoundedDrawable (a support library that no registry
 * serves): draws a bitmap, placed by an ImageView scale type, inside a rectangle with rounded
 * corners. A radius above half the shorter side gives a circle or a capsule.
 */
package com.tinkling.support.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class RoundedDrawable extends Drawable {

	private final int bitmapWidth;
	private final int bitmapHeight;
	private final BitmapShader shader;
	private final Paint paint;
	private final Matrix matrix = new Matrix();
	private final RectF drawRect = new RectF();
	private float cornerRadius;
	private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

	public RoundedDrawable(Bitmap bitmap) {
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setShader(shader);
	}

	public static RoundedDrawable fromBitmap(Bitmap bitmap) {
		return bitmap == null ? null : new RoundedDrawable(bitmap);
	}

	public void setCornerRadius(float radius) {
		cornerRadius = radius;
		invalidateSelf();
	}

	public void setScaleType(ImageView.ScaleType type) {
		scaleType = type == null ? ImageView.ScaleType.FIT_CENTER : type;
		updateShader();
		invalidateSelf();
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		updateShader();
	}

	private void updateShader() {
		RectF bounds = new RectF(getBounds());
		RectF bitmapRect = new RectF(0, 0, bitmapWidth, bitmapHeight);
		matrix.reset();
		switch (scaleType) {
		case CENTER:
			matrix.setTranslate(Math.round((bounds.width() - bitmapWidth) / 2f) + bounds.left,
					Math.round((bounds.height() - bitmapHeight) / 2f) + bounds.top);
			matrix.mapRect(drawRect, bitmapRect);
			if (!drawRect.intersect(bounds)) {
				drawRect.setEmpty();
			}
			break;
		case CENTER_CROP:
			float scale = Math.max(bounds.width() / bitmapWidth, bounds.height() / bitmapHeight);
			matrix.setScale(scale, scale);
			matrix.postTranslate(bounds.left + (bounds.width() - bitmapWidth * scale) / 2f,
					bounds.top + (bounds.height() - bitmapHeight * scale) / 2f);
			drawRect.set(bounds);
			break;
		case FIT_XY:
			matrix.setRectToRect(bitmapRect, bounds, Matrix.ScaleToFit.FILL);
			drawRect.set(bounds);
			break;
		case FIT_START:
			matrix.setRectToRect(bitmapRect, bounds, Matrix.ScaleToFit.START);
			matrix.mapRect(drawRect, bitmapRect);
			break;
		case FIT_END:
			matrix.setRectToRect(bitmapRect, bounds, Matrix.ScaleToFit.END);
			matrix.mapRect(drawRect, bitmapRect);
			break;
		default:
			matrix.setRectToRect(bitmapRect, bounds, Matrix.ScaleToFit.CENTER);
			matrix.mapRect(drawRect, bitmapRect);
			break;
		}
		shader.setLocalMatrix(matrix);
	}

	@Override
	public void draw(Canvas canvas) {
		float radius = Math.min(cornerRadius, Math.min(drawRect.width(), drawRect.height()) / 2f);
		canvas.drawRoundRect(drawRect, radius, radius, paint);
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmapWidth;
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmapHeight;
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
