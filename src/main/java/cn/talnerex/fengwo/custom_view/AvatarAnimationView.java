/*
 * An ImageView that animates an avatar bitmap between a small square placed at a given point and a
 * full-width square centred vertically in the view. setup must run before any bitmap arrives,
 * because it creates the Handler and Matrix and stores the avatar size and start point. The first
 * bitmap set after layout zooms in while alpha goes from 0 to 255, and dismiss plays the reverse.
 * Later bitmaps snap straight to full size. Bitmaps that arrive before layout or mid-animation are
 * wrapped in AvatarBitmapSetter and run on the next onLayout.
 */
package cn.talnerex.fengwo.custom_view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Scroller;

public class AvatarAnimationView extends ImageView implements GestureDetector.OnGestureListener {
    private final String TAG = "AvatarAnimationView";

    private PointF center;
    private int avatarSize;
    Handler handler;
    Matrix matrix;
    private Bitmap bitmap;
    Runnable pendingTask;

    boolean animating = false;
    boolean exiting = false;
    private boolean firstLoad = true;

    private OnLongPressListener longPressListener;

    public AvatarAnimationView(Context context) {
        super(context);
    }

    public void setup(Activity activity, int avatarSize, PointF center) {
        setScaleType(ScaleType.MATRIX);
        this.activity = activity;
        handler = new Handler();
        this.avatarSize = avatarSize;
        this.center = center;
        matrix = new Matrix();
    }

    public AvatarAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void runScrollAnimation(PointF start, PointF end,
                                    float scaleStart, float scaleEnd,
                                    int alphaStart, int alphaEnd) {
        // A call made while animating is true is ignored rather than queued.
        if (!animating) {

            animating = true;

            // the scale is carried as an int scaled by 10000, the alpha in the y axis
            Scroller moveScroller = new Scroller(getContext(),
                    new LinearInterpolator());
            Scroller scaleScroller = new Scroller(getContext(),
                    new LinearInterpolator());
            // Both Scrollers run for 250 ms with linear interpolation, so position, scale and
            // alpha advance in step.
            moveScroller.startScroll((int) start.x, (int) start.y,
                    (int) (end.x - start.x), (int) (end.y - start.y), 250);
            // Worked example: scales 0.25 to 1.0 become startX 2500 with dx 7500, and alpha 0 to
            // 255 gives startY 0 with dy 255.
            scaleScroller.startScroll((int) (scaleStart * 10000), alphaStart,
                    (int) ((scaleEnd - scaleStart) * 10000), alphaEnd
                            - alphaStart, 250);
            handler.post(new AvatarScrollTask(this, scaleScroller,
                    moveScroller));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs a bitmap that setImageBitmap deferred, once sizes are known, then clears it so it
        // runs only once.
        if (pendingTask != null) {
            pendingTask.run();
            pendingTask = null;
        }
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means this view consumes no touch events itself. The gesture callbacks
        // below act only if a GestureDetector is given this view as its listener.
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A single tap starts the exit animation.
        dismiss();
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }



    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (longPressListener != null) {
            longPressListener.onLongPress();
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
        longPressListener = listener;
    }

    public void dismiss() {
        // Does nothing before the first bitmap is stored or while an animation is marked running.
        if (bitmap != null && !animating) {
            exiting = true;
            // Mirrors the entry animation. For example, in a 600x1000 view the full-width square's
            // top sits at (1000 - 600) / 2 = 200. From there it moves back to the avatar point and
            // scale while alpha falls from 255 to 0.
            PointF end = new PointF(0, (getHeight() - getWidth()) / 2.0f);
            float scaleEnd = ((float) getWidth()) / bitmap.getWidth();
            float scaleStart = ((float) avatarSize) / bitmap.getWidth();
            runScrollAnimation(end, center, scaleEnd, scaleStart, 255, 0);
        }
    }

    Activity activity;

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm == null) {
            return;
        }
        if (getWidth() != 0 && !animating) {
            // The first bitmap starts at avatar scale at the given point and zooms to full width.
            // For example, a 300 px bitmap with avatarSize 100 in a 600 px wide view goes from
            // scale 0.333 to 2.0.
            if (firstLoad) {
                firstLoad = false;
                PointF end = new PointF(0, (getHeight() - getWidth()) / 2.0f);
                float scaleEnd = ((float) getWidth()) / bm.getWidth();
                float scaleStart = ((float) avatarSize) / bm.getWidth();
                super.setImageBitmap(bm);
                matrix.reset();
                matrix.setScale(scaleStart, scaleStart);
                matrix.postTranslate(center.x, center.y);
                setImageMatrix(matrix);
                bitmap = bm;
                runScrollAnimation(center, end, scaleStart, scaleEnd, 0, 255);
            } else {
                // Later bitmaps skip the animation and are placed directly at full width, centred
                // vertically.
                matrix.reset();
                float scaleEnd = ((float) getWidth()) / bm.getWidth();
                matrix.setScale(scaleEnd, scaleEnd);
                matrix.postTranslate(0, (getHeight() - getWidth()) / 2.0f);
                super.setImageBitmap(bm);
                bitmap = bm;
                setImageMatrix(matrix);
            }
        } else {
            // not laid out yet or still animating: apply on next layout
            pendingTask = new AvatarBitmapSetter(this, bm);
        }
    }
}
