/*
 * Shape drawable that paints its shape twice. It fills with the drawable's own paint, then
 * outlines with a 2dp opaque black stroke paint copied from it, so the border sits on top of the
 * fill.
 */
package cn.talnerex.fengwo.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

import cn.talnerex.fengwo.utils.ShortcutBadgeUtils;

public class BorderedShapeDrawable extends ShapeDrawable {

	private Paint fillPaint, strokePaint;

	public BorderedShapeDrawable(Context context, Shape s) {
		super(s);
		fillPaint = getPaint();
		strokePaint = new Paint(fillPaint);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(ShortcutBadgeUtils.dpToPx(context, 2));
		strokePaint.setARGB(255, 0, 0, 0);
	}

	@Override
	protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
		shape.draw(canvas, paint);
		shape.draw(canvas, strokePaint);
	}

	/**
	 * Both getters return the live paints, so changing them alters the next draw.
	 */
	public Paint getFillPaint() {
		return fillPaint;
	}

	public Paint getStrokePaint() {
		return strokePaint;
	}

}
