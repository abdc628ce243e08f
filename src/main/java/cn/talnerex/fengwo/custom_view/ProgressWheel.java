/*
 * Keeps its drawing settings in package-visible fields, reads them from XML attributes once in the
 * constructor, and draws the circle, rim, optional contour, bar and optional centred text in
 * onDraw. onSizeChanged fits circleBounds into the padded area. angle is the sweep when the wheel
 * is not spinning and the rotation when it is. setProgress, startSpinning and stopSpinning set
 * angle and isSpinning, and message 0 to ProgressWheelHandler keeps the spinning going.
 */
package cn.talnerex.fengwo.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import cn.talnerex.fengwo.Activity.Styleable;

/**
 * A round progress indicator: a rim with a bar whose sweep is the progress in degrees (0 to 360),
 * or a bar of fixed length that spins while the length of a task is unknown. ProgressWheelHandler
 * drives the spinning.
 */
public class ProgressWheel extends View {

    /**
     * Used as a sweep in degrees in onDraw while spinning.
     */
    int barLength = 60;
    int barWidth = 8;
    int rimWidth = 8;
    int circleRadius = 40;
    int contourSize = 0;
    int barColor = 0xAA000000;
    int rimColor = 0xAADDDDDD;
    int circleColor = 0x00000000;
    int contourColor = 0xAA000000;
    int textColor = 0xFF000000;
    int textSize = 20;
    String text = "";

    int spinSpeed = 2;
    int delayMillis = 16;
    int angle = 0;
    boolean isSpinning = false;
    Handler spinHandler = new ProgressWheelHandler(this);

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint contourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ProgressWheel);
            // getDimension converts dp or sp to pixels; the cast to int drops the fraction.
            barWidth = (int) a.getDimension(Styleable.ProgressWheel_barWidth, barWidth);
            rimWidth = (int) a.getDimension(Styleable.ProgressWheel_rimWidth, rimWidth);
            spinSpeed = (int) a.getDimension(Styleable.ProgressWheel_spinSpeed, spinSpeed);
            delayMillis = a.getInteger(Styleable.ProgressWheel_delayMillis, delayMillis);
            // Negative delays are clamped to 0.
            if (delayMillis < 0) {
                delayMillis = 0;
            }
            barColor = a.getColor(Styleable.ProgressWheel_barColor, barColor);
            barLength = (int) a.getDimension(Styleable.ProgressWheel_barLength, barLength);
            textSize = (int) a.getDimension(Styleable.ProgressWheel_textSize, textSize);
            textColor = a.getColor(Styleable.ProgressWheel_textColor, textColor);
            // The hasValue check keeps the empty default when the attribute is missing, instead of
            // the null that getString would return.
            if (a.hasValue(Styleable.ProgressWheel_text)) {
                text = a.getString(Styleable.ProgressWheel_text);
            }
            rimColor = a.getColor(Styleable.ProgressWheel_rimColor, rimColor);
            circleColor = a.getColor(Styleable.ProgressWheel_circleColor, circleColor);
            circleRadius = (int) a.getDimension(Styleable.ProgressWheel_radius, circleRadius);
            contourColor = a.getColor(Styleable.ProgressWheel_contourColor, contourColor);
            contourSize = (int) a.getDimension(Styleable.ProgressWheel_contourSize, contourSize);
            a.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The circle fits the smaller side of the padded area and is centred along the other.
        // Example: 100 x 80 with no padding gives size 80, left 10, top 0, inset 4 and bounds (14,
        // 4, 86, 76).
        int size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // The bounds are inset by half of the wider stroke, so strokes drawn on them stay inside
        // the view.
        float inset = Math.max(barWidth, rimWidth) / 2f;
        circleBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);
        // A start angle of 360 and a sweep of 360 draw a full circle.
        canvas.drawArc(circleBounds, 360, 360, false, circlePaint);

        rimPaint.setColor(rimColor);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(rimWidth);
        canvas.drawArc(circleBounds, 360, 360, false, rimPaint);

        if (contourSize > 0) {
            contourPaint.setColor(contourColor);
            contourPaint.setStyle(Paint.Style.STROKE);
            contourPaint.setStrokeWidth(contourSize);
            canvas.drawArc(circleBounds, 360, 360, false, contourPaint);
        }

        barPaint.setColor(barColor);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        // Android measures angles clockwise from 3 o'clock, so -90 starts at 12 o'clock. When
        // spinning, the start moves by angle and the arc covers barLength degrees; otherwise the
        // arc covers angle degrees starting at 12 o'clock.
        if (isSpinning) {
            canvas.drawArc(circleBounds, angle - 90, barLength, false, barPaint);
        } else {
            canvas.drawArc(circleBounds, -90, angle, false, barPaint);
        }

        if (text != null && text.length() > 0) {
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            float x = circleBounds.centerX() - textPaint.measureText(text) / 2;
            // Putting the baseline a third of the text size below the centre roughly centres the
            // glyphs vertically.
            float y = circleBounds.centerY() + textSize / 3f;
            canvas.drawText(text, x, y, textPaint);
        }
    }

    /** Shows a fixed progress, in degrees from 0 to 360. */
    public void setProgress(int degrees) {
        isSpinning = false;
        angle = degrees;
        // Message 0 goes to spinHandler with isSpinning already false. stopSpinning instead
        // removes pending message 0 and redraws directly.
        spinHandler.sendEmptyMessage(0);
    }

    public void startSpinning() {
        // A call made while already spinning queues no second message 0.
        if (!isSpinning) {
            isSpinning = true;
            spinHandler.sendEmptyMessage(0);
        }
    }

    public void stopSpinning() {
        isSpinning = false;
        angle = 0;
        // angle is reset so the next spin starts at 12 o'clock.
        spinHandler.removeMessages(0);
        invalidate();
    }
}
