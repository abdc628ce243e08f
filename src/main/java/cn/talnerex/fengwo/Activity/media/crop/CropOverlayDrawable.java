/*
 * Drawable that darkens everything outside an oval filling its bounds and outlines that oval. The
 * bounds set the shapes, and the paints are refreshed from the stored colors and width on each
 * draw.
 */
package cn.talnerex.fengwo.Activity.media.crop;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class CropOverlayDrawable extends Drawable {
    private int strokeColor;
    private int fillColor;
    private float strokeWidth;
    /**
     * Bounds inset by half the stroke width, so the outline stays fully inside the bounds.
     */
    private RectF innerRect = new RectF();
    private RectF outerRect = new RectF();

    /**
     * Oval with an inverse fill, so filling it paints only the area outside the oval.
     */
    private Path clipPath = new Path();

    private final Paint strokePaint = new Paint();
    private final Paint fillPaint = new Paint();

    public CropOverlayDrawable(int strokeColor, int fillColor, float strokeWidth) {
        strokePaint.setAntiAlias(true);
        fillPaint.setAntiAlias(true);
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.strokeWidth = strokeWidth;
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * All-zero colors and width, so both paints get zero alpha and getOpacity reports TRANSPARENT.
     */
    public CropOverlayDrawable() {
        this(0, 0, 0);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (bounds != null) {
            innerRect.set(bounds);
            // A stroke is centered on its path, so insetting by half the width keeps the outer
            // edge on the bounds. With width 4, the inset is 2 px on each side.
            innerRect.inset(strokeWidth / 2, strokeWidth / 2);
            outerRect.set(bounds);
            clipPath.reset();
            // INVERSE_WINDING makes drawPath fill the region outside the oval instead of inside
            // it.
            clipPath.setFillType(Path.FillType.INVERSE_WINDING);
            clipPath.addOval(outerRect, Path.Direction.CW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        fillPaint.setColor(fillColor);
        // The outside is filled first so the stroke is drawn on top of it.
        canvas.drawPath(clipPath, fillPaint);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
        canvas.drawOval(innerRect, strokePaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        // ">>> 24" extracts each color's alpha byte. Only when both are zero is the drawable
        // reported as fully transparent; otherwise it is translucent.
        return ((this.strokeColor >>> 24) == 0 && (this.fillColor >>> 24) == 0) ?
                PixelFormat.TRANSPARENT : PixelFormat.TRANSLUCENT;
    }
}
