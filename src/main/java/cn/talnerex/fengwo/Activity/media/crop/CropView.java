/*
 * Image cropper built from three stacked children: a matrix-scaled ImageView, the crop mask, and a
 * progress overlay. Bitmaps arrive through setImageBitmap or LoadImageTask and pass through
 * setImageBitmapInternal; once measured, updateDisplayMatrix centers the image on the crop window
 * and shrinks it to fit. Touch gestures build currentMatrix from startMatrix. updateImageMatrix
 * maps originalRect into displayRect and, when asked to optimize, moves or scales the image back
 * over cropRect, either at once or through ZoomTask. cropImage starts CropSaveTask, and cropBitmap
 * maps cropRect back to bitmap pixels. The flags saving, loading and busy block touches and new
 * crops while work is pending.
 */
package cn.talnerex.fengwo.Activity.media.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.Styleable;
import cn.talnerex.fengwo.Activity.media.ImageUtils;

public class CropView extends FrameLayout {
    /**
     * Overlay that holds the crop window's size and images; cropRect is derived from its window
     * size.
     */
    private CropMask cropMask;
    ImageView imageView;
    View progressView;
    /**
     * True from cropImage until the save finishes; it blocks new crops and touch input.
     */
    boolean saving;
    Uri outputUri;
    /**
     * Default output size in pixels. setOutputSize ignores sides under 15.
     */
    private int outputWidth = 200;
    private int outputHeight = 200;
    int outputQuality = 75;
    Bitmap bitmap;
    /**
     * Bitmap bounds in bitmap pixels, starting at (0,0); each matrix maps it into displayRect.
     */
    RectF originalRect = new RectF();
    /**
     * On-screen bounds of the image under the current matrix, refreshed by updateImageMatrix.
     */
    private RectF displayRect = new RectF();
    /**
     * Crop window in view coordinates, centered in the image view by updateCropRect.
     */
    RectF cropRect = new RectF();
    PointF cropCenter = new PointF();
    private float bitmapWidth;
    private float bitmapHeight;
    /**
     * Cleared by onError, so any reported error leaves it false.
     */
    boolean ready = true;
    private boolean animated = true;
    private boolean rotatable = true;

    private CropEventListener errorListener;
    /**
     * Set on the first onMeasure. Until then the crop rect is not computed and the image is not
     * fitted.
     */
    private boolean measured = false;
    private boolean touchable = true;
    /**
     * True from loadImage until loading ends; it blocks touches and cropImage.
     */
    boolean loading = false;
    /**
     * Rotation to apply to the next bitmap. updateDisplayMatrix applies it once and then sets it
     * to -1.
     */
    private int rotationDegrees;

    /**
     * Density is initialized before the dp conversions used by initViews and readAttributes.
     */
    public CropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ImageUtils.initDensity(context);
        initViews(context);
        readAttributes(context, attrs);
    }

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews(Context context) {
        setBackgroundResource(android.R.color.black);
        imageView = new ImageView(context);
        cropMask = new CropMask(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        // The progress overlay is a full-size frame with a centered 34dp spinner, hidden until a
        // load or save starts.
        FrameLayout progressView = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(DrawableIds.progress_medium_holo));
        progressView.addView(progressBar, new FrameLayout.LayoutParams(
                ImageUtils.dpToPx(34),
                ImageUtils.dpToPx(34),
                Gravity.CENTER));
        // A dark translucent background dims the image while work is in progress.
        progressView.setBackgroundColor(0xe6000000);
        progressView.setVisibility(View.GONE);
        this.progressView = progressView;

        // Children are added bottom to top: image, mask, then the progress overlay above both.
        addView(imageView);
        addView(cropMask);
        addView(this.progressView);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.CropView);
        // Without these attributes, the window defaults to 150dp by 150dp.
        int windowWidth = a.getDimensionPixelSize(Styleable.CropView_crop_width, ImageUtils.dpToPx(150));
        int windowHeight = a.getDimensionPixelSize(Styleable.CropView_crop_height, ImageUtils.dpToPx(150));

        Drawable windowImageDrawable = a.getDrawable(Styleable.CropView_crop_mask_image);
        Drawable maskBackground = a.getDrawable(Styleable.CropView_crop_outside_background);
        Drawable centerImageDrawable = a.getDrawable(Styleable.CropView_crop_cross_image);
        // Rotation and animation are both enabled unless the layout turns them off.
        rotatable = a.getBoolean(Styleable.CropView_rotatable, true);
        animated = a.getBoolean(Styleable.CropView_animation, true);
        a.recycle();

        // cropRect is not updated here; it is computed from these sizes once the view is measured.
        cropMask.setWindowSize(windowWidth, windowHeight);
        // A custom window image takes precedence; otherwise the built-in crop window drawable is
        // used.
        if (windowImageDrawable != null) {
            cropMask.setWindowImageDrawable(windowImageDrawable);
        } else {
            cropMask.setWindowImageResource(DrawableIds.crop_window);
        }
        if (maskBackground != null) {
            cropMask.setMaskBackground(maskBackground);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Marking the view measured first lets updateCropRect run, and lets later
        // setImageBitmapInternal calls fit the image.
        measured = true;
        updateCropRect();
        if (bitmap != null) {
            // Animation is turned off for this refit so a layout pass moves the image at once
            // rather than through ZoomTask, and the flag is restored afterwards.
            boolean original = animated;
            animated = false;
            updateDisplayMatrix();
            animated = original;
        }
    }

    /**
     * Centers the crop window in the image view. For example, a 1080x1600 view with a 600x400
     * window gives cropRect (240,600)-(840,1000).
     */
    private final void updateCropRect() {
        if (measured) {
            float centerX = ((float) imageView.getMeasuredWidth()) / 2;
            float centerY = ((float) imageView.getMeasuredHeight()) / 2;
            float halfWindowWidth = ((float) cropMask.getWindowWidth()) / 2;
            float halfWindowHeight = ((float) cropMask.getWindowHeight()) / 2;
            cropCenter.set(centerX, centerY);
            cropRect.set(centerX - halfWindowWidth, centerY - halfWindowHeight,
                    centerX + halfWindowWidth, centerY + halfWindowHeight);
        }
    }

    public void setCropWindowSize(int width, int height) {
        // Zero or negative sizes are rejected before the mask changes.
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Width and Height can't be equal or lesser than 0.");
        }
        cropMask.setWindowWidth(width);
        cropMask.setWindowHeight(height);
        // Before measuring, this does nothing, and onMeasure computes the rect later.
        updateCropRect();
    }

    public void setCropWindowImageResource(int resId) {
        cropMask.setWindowImageResource(resId);
    }

    public void setCropWindowImageDrawable(Drawable drawable) {
        cropMask.setWindowImageDrawable(drawable);
    }

    public void setCropWindowImageAlpha(int alpha) {
        cropMask.setWindowImageAlpha(alpha);
    }

    public void setRotatable(boolean rotatable) {
        this.rotatable = rotatable;
    }

    public void setTouchable(boolean enabled) {
        touchable = enabled;
    }

    /**
     * Loads from a path and replaces the current image.
     */
    public void setImageFromPath(String path) {
        loadImage(path, true);
    }

    /**
     * Loads in the background through LoadImageTask, showing the progress overlay and blocking
     * touches and crops while loading.
     */
    public void loadImage(String path, boolean clearPrevious) {
        loading = true;
        progressView.setVisibility(View.VISIBLE);
        new LoadImageTask(this, clearPrevious).execute(path);
    }

    public void setImageBitmap(Bitmap bitmap) {
        setImageBitmapInternal(bitmap, true);
    }

    /**
     * Records the rotation for updateDisplayMatrix before the bitmap is installed.
     */
    final void setImageBitmapWithRotation(Bitmap bitmap, int degrees, boolean clearPrevious) {
        this.rotationDegrees = degrees;
        setImageBitmapInternal(bitmap, clearPrevious);
    }

    /**
     * Installs a new bitmap, replaces the old one and, if the view is measured, fits the new one
     * to the crop window.
     */
    public void setImageBitmapInternal(Bitmap bitmap, boolean clearPrevious) {
        Bitmap oldBitmap = null;
        // The reference is cleared early so the old bitmap is no longer reachable through this
        // field while the new one is checked.
        if (this.bitmap != null) {
            oldBitmap = this.bitmap;
            this.bitmap = null;
        }
        // A null bitmap gives zero sizes, so originalRect is empty and updateDisplayMatrix returns
        // early.
        bitmapWidth = bitmap == null ? 0 : bitmap.getWidth();
        bitmapHeight = bitmap == null ? 0 : bitmap.getHeight();

        // Bitmaps narrower or shorter than 50 px raise error -4.
        if (bitmap != null && (bitmapWidth < 50 || bitmapHeight < 50)) {
            boolean awaitDecision = onError(-4);
            // Without a listener, or when the listener returns true, both the new and old bitmaps
            // are recycled and the view is cleared. A false return keeps the small bitmap.
            if (awaitDecision) {
                bitmap.recycle();
                if (oldBitmap != null) {
                    oldBitmap.recycle();
                    oldBitmap = null;
                }
                bitmap = null;
                bitmapWidth = bitmapHeight = 0;
            }
        }
        imageView.setImageBitmap(bitmap);
        // Anti-aliasing is enabled on the new drawable only when clearPrevious is set.
        if (clearPrevious) {
            ((BitmapDrawable) imageView.getDrawable()).setAntiAlias(true);
        }

        this.bitmap = bitmap;
        // Both rects start at bitmap size, as under an identity matrix, until updateDisplayMatrix
        // maps them.
        originalRect.set(0, 0, bitmapWidth, bitmapHeight);
        displayRect.set(0, 0, bitmapWidth, bitmapHeight);

        // The old bitmap is recycled only after the ImageView has switched to the new one, so the
        // view never draws a recycled bitmap.
        if (oldBitmap != null) {
            oldBitmap.recycle();
        }
        // Before measuring, cropCenter is not set yet; onMeasure does the fitting later.
        if (measured) {
            updateDisplayMatrix();
        }
    }

    /**
     * Moves the image center onto the crop center, applies any pending rotation, and shrinks the
     * image to fit the view's height and width. The result passes through updateImageMatrix with
     * optimize on.
     */
    private void updateDisplayMatrix() {
        // An empty image, such as no bitmap, leaves the matrix unchanged.
        if (displayRect.isEmpty()) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.set(imageView.getImageMatrix());
        float bitmapDisplayRectCenterX = displayRect.centerX();
        float bitmapDisplayRectCenterY = displayRect.centerY();
        // This shift moves the center of displayRect onto cropCenter, using the rect from the
        // previous matrix.
        matrix.postTranslate(cropCenter.x - bitmapDisplayRectCenterX, cropCenter.y - bitmapDisplayRectCenterY);

        int degrees = ImageUtils.getRotation(matrix);
        // The file's rotation is applied once per loaded bitmap, turning the matrix to
        // rotationDegrees; later measures keep the user's turns. displayRect is refreshed first so
        // the rotation pivots on the centered image.
        if (this.rotationDegrees >= 0 && (degrees - this.rotationDegrees) != 0) {
            updateImageMatrix(matrix, false);
            matrix.postRotate(this.rotationDegrees - degrees, displayRect.centerX(), displayRect.centerY());
        }
        // Resetting to -1 makes later measures skip the file rotation.
        this.rotationDegrees = -1;

        // rotated and displayRect is set, we compute the scale relative
        // displayRect if we need to do so
        float scaleFactorHeight = this.getMeasuredHeight() / displayRect.height();
        // A factor below 1 means the image is taller than the view. For example, a view 1000 high
        // and an image 2000 high give 0.5, and the image is scaled about the crop center.
        if (scaleFactorHeight < 1) {
            matrix.postScale(scaleFactorHeight, scaleFactorHeight, cropCenter.x, cropCenter.y);
            // Refreshing displayRect after the height shrink means the width check below sees the
            // reduced size.
            updateImageMatrix(matrix, false);
        }

        // Shrinks again only if the image is still wider than the view; it never enlarges.
        float scaleFactorWidth = this.getMeasuredWidth() / displayRect.width();
        if (scaleFactorWidth < 1) {
            matrix.postScale(scaleFactorWidth, scaleFactorWidth, cropCenter.x, cropCenter.y);
        }
        updateImageMatrix(matrix, true);
    }

    /**
     * Copies the part of the bitmap under the crop window into a new outputWidth by outputHeight
     * bitmap. Returns null when there is no bitmap or the allocation fails.
     */
    protected Bitmap cropBitmap(Bitmap originalBitmap, Matrix matrix) {
        Bitmap ret = null;
        if (originalBitmap != null) {
            try {
                float currentScaleX = ImageUtils.getScaleX(matrix);
                float currentScaleY = ImageUtils.getScaleY(matrix);

                // cropRect is converted back to bitmap pixels by dividing by the matrix scale. For
                // example, a 300 px wide window at scale 2 covers 150 bitmap pixels.
                int w = Math.round(cropRect.width() / currentScaleX);
                int h = Math.round(cropRect.height() / currentScaleY);
                // The offset from the image's on-screen left edge is also divided by the scale.
                // For example, crop left 100, image left 40 and scale 2 give x = 30.
                int x = Math.round((cropRect.left - displayRect.left) / currentScaleX);
                int y = Math.round((cropRect.top - displayRect.top) / currentScaleY);

                Rect inRect = new Rect(x, y, x + w, y + h);
                // The source region is stretched to the full output size, whatever its shape.
                Rect outRect = new Rect(0, 0, outputWidth, outputHeight);

                System.gc();
                // Allocation can throw OutOfMemoryError, which is caught below as Error.
                Bitmap output = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                int degrees = ImageUtils.getRotation(matrix);
                // For a rotated matrix, ImageUtils adjusts the source rect, the target rect and
                // the canvas by the same rotation before drawing.
                if (degrees != 0) {
                    ImageUtils.rotateRect(inRect, originalBitmap.getWidth(), originalBitmap.getHeight(), degrees);
                    ImageUtils.adjustRectForRotation(outRect, degrees);
                    ImageUtils.rotateCanvas(canvas, outputWidth, outputHeight, degrees);
                }
                canvas.drawBitmap(originalBitmap, inRect, outRect, null);
                ret = output;
            } catch (Error e) {
                // Allocation or drawing failures are reported as error -1, and null is returned.
                e.printStackTrace();
                onError(-1);
            }
        }
        return ret;
    }

    /**
     * Starts a background save of the cropped image; the listener is handed to CropSaveTask.
     */
    public void cropImage(CropCompleteListener listener) {
        // Calls made during a save or load are ignored.
        if (saving || loading) {
            return;
        }
        // saving is set before the task starts, which blocks touches and further crops until the
        // save ends.
        saving = true;
        progressView.setVisibility(View.VISIBLE);
        new CropSaveTask(this, listener).execute();
    }

    /**
     * Applies the matrix to the image view and, when optimize is true, corrects the position and
     * scale so the image fits the crop window again. This runs either at once or animated through
     * ZoomTask.
     */
    synchronized void updateImageMatrix(Matrix matrix, boolean optimize) {
        // displayRect is refreshed from the matrix before any check, so callers can rely on it
        // after every call.
        matrix.mapRect(this.displayRect, this.originalRect);
        // A degenerate mapping, such as zero scale or no bitmap, leaves the view's matrix
        // unchanged.
        if (displayRect.isEmpty() || originalRect.isEmpty()) {
            return;
        }
        imageView.setImageMatrix(matrix);

        // With optimize off, the matrix is applied as is, for live gestures and for intermediate
        // steps.
        if (!optimize) {
            return;
        }
        // ImageUtils compares the image with the crop window on each axis. 0 needs no correction
        // and -1 is reported as error -2.
        int hPos = ImageUtils.getHorizontalAlignment(this.displayRect, this.cropRect);
        int vPos = ImageUtils.getVerticalAlignment(this.displayRect, this.cropRect);
        if (hPos == -1 || vPos == -1) {
            onError(-2);
            return;
        }
        if (hPos != 0 || vPos != 0) {
            float tx = 0;
            float ty = 0;
            float sc = 0;
            float sx = 0;
            float sy = 0;
            // Case 2 lines up the right edges, and case 3 lines up the left edges, when the image
            // lies outside horizontally. Otherwise both fall through to case 1.
            switch (hPos) {
                case 0:
                    break;
                case 2:
                    if (ImageUtils.isOutsideHorizontally(this.displayRect, this.cropRect)) {
                        tx = this.cropRect.right - this.displayRect.right;
                        break;
                    }
                    // falls through
                case 3:
                    if (ImageUtils.isOutsideHorizontally(this.displayRect, this.cropRect)) {
                        tx = this.cropRect.left - this.displayRect.left;
                        break;
                    }
                    // falls through
                case 1:
                    // Case 1 centers the image on the crop window and sets sx to the ratio that
                    // would make the image as wide as the window.
                    float cx = this.cropCenter.x;
                    tx = cx - this.displayRect.centerX();
                    sx = this.cropRect.width() / this.displayRect.width();
                    break;
                default:
                    onError(-2);
            }
            // Same correction on the vertical axis: bottom edges for 2, top edges for 3, otherwise
            // center and compute sy.
            switch (vPos) {
                case 0:
                    break;
                case 2:
                    if (ImageUtils.isOutsideVertically(this.displayRect, this.cropRect)) {
                        ty = this.cropRect.bottom - this.displayRect.bottom;
                        break;
                    }
                    // falls through
                case 3:
                    if (ImageUtils.isOutsideVertically(this.displayRect, this.cropRect)) {
                        ty = this.cropRect.top - this.displayRect.top;
                        break;
                    }
                    // falls through
                case 1:
                    float cy = this.cropCenter.y;
                    ty = cy - this.displayRect.centerY();
                    sy = this.cropRect.height() / this.displayRect.height();
                    break;
                default:
                    onError(-2);
            }

            // The larger of sx and sy wins so the image covers the window on both axes. sc is the
            // change in absolute scale. For example, sx 1.5 at scale 0.5 gives sc 0.25.
            if (sx > 0 || sy > 0) {
                try {
                    float currentScaleFactor;
                    if (sx >= sy) {
                        currentScaleFactor = ImageUtils.getScaleX(matrix);
                        sc = (sx * currentScaleFactor) - currentScaleFactor;
                    } else if (sx < sy) {
                        // sx carries the chosen factor from here on, since the immediate path
                        // scales by sx on both axes.
                        sx = sy;
                        currentScaleFactor = ImageUtils.getScaleY(matrix);
                        sc = (sy * currentScaleFactor) - currentScaleFactor;
                    } else {
                        sx = 1;
                    }
                } catch (Error e) {
                    onError(-3);
                    sx = 1;
                }
            } else {
                sx = 1;
            }
            // An axis that needed only translation leaves sx at 0, which would collapse the image,
            // so it is set to 1.
            if (sx == 0) {
                sx = 1;
            }

            // animate only if the image moved by at least 5dp or is more than 10dp smaller than the crop window
            boolean hasWidthChanged = this.cropRect.width() - this.displayRect.width() > ImageUtils.dpToPx(10);
            // Either axis being more than 10dp smaller than the window counts as a size change.
            boolean hasHeightChanged = this.cropRect.height() - this.displayRect.height() > ImageUtils.dpToPx(10);
            boolean dimensionsChanged = hasWidthChanged || hasHeightChanged;

            // Small corrections, or any correction with animation off, are applied at once in the
            // else branch.
            if ((Math.abs(tx) >= ImageUtils.dpToPx(5) || Math.abs(ty) >= ImageUtils.dpToPx(5) || dimensionsChanged) && animated) {
                // With no size change the scale is applied now, and ZoomTask animates only the
                // translation, with sc set to 0.
                if (!dimensionsChanged) {
                    matrix.postScale(sx, sx, this.displayRect.centerX(), this.displayRect.centerY());
                    sc = 0;
                }
                // Both the x and y scale deltas are sc.
                new ZoomTask(this).execute(tx, ty, sc, sc);
            } else {
                // The translation is applied before the scale, so scaling about cropCenter acts on
                // the image once it is back under the window.
                matrix.postTranslate(tx, ty);
                matrix.postScale(sx, sx, this.cropCenter.x, this.cropCenter.y);
                updateImageMatrix(matrix, false);
                // Clearing busy re-enables touch input. dirty makes the next drag pick a fresh
                // anchor point.
                busy = false;
                dirty = true;
            }
        }
    }

    /**
     * Marks the view not ready and reports the code. Without a listener, true is returned, which
     * setImageBitmapInternal treats as discarding the small bitmap.
     */
    protected boolean onError(int errorCode) {
        ready = false;
        if (errorListener != null) {
            return errorListener.onCropEvent(this, errorCode);
        }
        return true;
    }

    public void setOnErrorListener(CropEventListener listener) {
        errorListener = listener;
    }

    public void setOutput(Uri output) {
        this.outputUri = output;
    }

    /**
     * Sides below 15 px are ignored and the previous size is kept.
     */
    public void setOutputSize(int width, int height) {
        if (width < 15 || height < 15) {
            return;
        }
        this.outputWidth = width;
        this.outputHeight = height;
    }

    /**
     * Values outside 0 to 100 are ignored.
     */
    public void setOutputQuality(int outputQuality) {
        if (outputQuality < 0 || outputQuality > 100) {
            return;
        }
        this.outputQuality = outputQuality;
    }

    /**
     * Recycles the current bitmap and passes null on so the image view and rects are cleared.
     */
    public void clearImage() {
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
            this.setImageBitmap(this.bitmap);
        }
    }



    /**
     * Touch modes: none, one-finger pan, or two-finger pinch and rotate.
     */
    private final int actionNone = 0, actionMove = 1, actionScale = 2;
    /**
     * A two-finger twist between these angles, exclusive, in degrees, counts as a quarter-turn
     * gesture.
     */
    private final int rotateMinDistance = 20, rotateMaxDistance = 120;
    private final int minCropSize = 50, defaultCropSize = 150;
    /**
     * A drag must exceed this many pixels on both axes to cancel a pending double tap.
     */
    private final float minPanDistance = 5;
    /**
     * Pinching out is blocked once the image's shorter on-screen side reaches this size.
     */
    private final float minWindowSize = 50;

    private int touchMode = actionNone;
    boolean disabled = false;
    /**
     * dirty makes the next ACTION_MOVE capture a new anchor point. busy blocks touches.
     */
    boolean dirty = false, busy;
    /**
     * startMatrix is the matrix when the gesture began. currentMatrix is rebuilt from it on each
     * move, so changes never accumulate between events.
     */
    Matrix startMatrix = new Matrix(), currentMatrix = new Matrix();

    private PointF touchDownPoint = new PointF();
    private PointF pinchCenter = new PointF();
    /**
     * Tiny nonzero start value, so the scale division has a nonzero divisor before the first
     * pinch.
     */
    private float startSpacing = (float) 1e-8;
    private float startRotation = 0;

    private final long doubleTapTimeout = 300;
    /**
     * A double tap zooms to maxZoom, or back to normalZoom when already zoomed.
     */
    private final float maxZoom = 2, normalZoom = 1;
    /**
     * Scales inside zoomOutLimit to zoomInLimit count as unzoomed for double-tap purposes.
     */
    private final float zoomInLimit = 1.5f;
    private final float zoomOutLimit = 0.5f;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Blocked events are still consumed (true is returned), so they do not reach views
        // underneath.
        if (!touchable || disabled || busy || bitmap == null || saving || loading) {
            return true;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // user puts one finger on the screen: begin dragging
            case MotionEvent.ACTION_DOWN:
                // The matrix is snapshotted here, but the drag anchor is taken on the first move,
                // because dirty is set.
                touchMode = actionMove;
                dirty = true;
                startMatrix.set(imageView.getImageMatrix());
                currentMatrix.set(startMatrix);

                long touchTime = System.currentTimeMillis();
                // Tap counting works like this. The first tap goes 0 to 1 and is reset to 0
                // because the gap since the last tap is over 300 ms. A second tap within 300 ms
                // goes 0 to 1 to 2, which ACTION_UP treats as a double tap.
                tapCount++;
                if (touchTime - lastTapTime <= doubleTapTimeout) {
                    tapCount++;
                } else {
                    tapCount = 0;
                }
                lastTapTime = touchTime;
                break;
            // Release snaps the image back over the crop window, or handles a double tap.
            case MotionEvent.ACTION_UP:
                touchMode = actionNone;
                try {
                    // A double tap also requires the release to come within 300 ms of the second
                    // touch, and no pan or pinch must have set tapCount to 5.
                    if (System.currentTimeMillis() - lastTapTime <= doubleTapTimeout && tapCount == 2) {
                        // double tap: zoom in, or back to the normal scale when already zoomed
                        float sx = ImageUtils.getScaleX(startMatrix);
                        float sy = ImageUtils.getScaleY(startMatrix);
                        currentMatrix.set(startMatrix);
                        // An unzoomed image, or one barely covering the window (within 5 px),
                        // zooms in. For example, at scale 1 without animation it scales by 2/1
                        // about the crop center.
                        if (sx >= zoomOutLimit && sx <= zoomInLimit || sy >= zoomOutLimit && sy <= zoomInLimit
                                || displayRect.width() <= cropRect.width() + 5
                                || displayRect.height() <= cropRect.height() + 5) {
                            if (animated) {
                                // ZoomTask receives the scale change, maxZoom minus the current
                                // scale, rather than a factor.
                                new ZoomTask(this).execute(0f, 0f, maxZoom - sx);
                            } else {
                                currentMatrix.postScale(maxZoom / sx, maxZoom / sy, cropCenter.x, cropCenter.y);
                                updateImageMatrix(currentMatrix, true);
                            }
                        } else if (sx >= zoomInLimit || sy >= zoomInLimit || sx < zoomOutLimit || sy < zoomOutLimit) {
                            if (animated) {
                                // An image zoomed beyond either limit returns to scale 1.
                                new ZoomTask(this).execute(0f, 0f, normalZoom - sx);
                            } else {
                                currentMatrix.postScale(normalZoom / sx, normalZoom / sy, cropCenter.x, cropCenter.y);
                                updateImageMatrix(currentMatrix, true);
                            }
                        }
                        if (tapCount >= 2) {
                            tapCount = 0;
                        }
                        // The double-tap path returns before the snap below, and the zoom itself
                        // calls updateImageMatrix.
                        return true;
                    }
                } catch (AssertionError e) {
                    e.printStackTrace();
                    onError(-3);
                }
                // A plain release applies the gesture result with optimize, so the image moves
                // back over the window.
                updateImageMatrix(currentMatrix, true);
                return true;
            // user puts a second finger on the screen: start zooming/rotating
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger rules out a double tap.
                tapCount = 5;
                if (touchMode == actionMove) {
                    touchMode = actionScale;
                    // The pinch is measured against this finger spacing, the midpoint and the
                    // angle at the second finger's touch.
                    startSpacing = ImageUtils.getSpacing(event);
                    pinchCenter = ImageUtils.getMidPoint(event);
                    startRotation = ImageUtils.getEventRotation(event);
                    startMatrix.set(imageView.getImageMatrix());
                    // Fingers closer than 50dp are ignored for pinching, and the gesture stops
                    // until the next touch.
                    if (startSpacing < ImageUtils.dpToPx(50)) {
                        touchMode = actionNone;
                    }
                }
                break;
            // a finger is dragging: perform the appropriate transformations
            case MotionEvent.ACTION_MOVE:
                if (touchMode == actionMove) {
                    // user has one finger only, and dragging the view
                    if (dirty) {
                        // The anchor is reset after DOWN or POINTER_UP, so panning resumes from
                        // where the remaining finger is now.
                        touchDownPoint.set(event.getX(), event.getY());
                        dirty = false;
                    }
                    float touchDownX = event.getX() - touchDownPoint.x;
                    float touchDownY = event.getY() - touchDownPoint.y;
                    // Only movement over 5 px on both axes cancels a pending double tap.
                    if (Math.abs(touchDownX) > minPanDistance && Math.abs(touchDownY) > minPanDistance) {
                        tapCount = 5;
                    }
                    // Each move rebuilds the matrix from startMatrix plus the total drag, so event
                    // noise does not accumulate.
                    currentMatrix.set(this.startMatrix);
                    currentMatrix.postTranslate(touchDownX, touchDownY);
                } else if (touchMode == actionScale) {
                    // two fingers are on the screen: perform zooming only
                    float scale = ImageUtils.getSpacing(event) / startSpacing;
                    currentMatrix.set(this.startMatrix);
                    try {
                        // Zooming in stops once the start scale exceeds 5 on either axis.
                        if ((ImageUtils.getScaleX(currentMatrix) > 5 || ImageUtils.getScaleY(currentMatrix) > 5) && scale > 1) return true;
                        // Zooming out stops once the image's shorter on-screen side is at most
                        // minWindowSize.
                        if (Math.min(this.displayRect.width(), this.displayRect.height()) <= minWindowSize && scale < 1) return true;
                    } catch (AssertionError e) {
                        e.printStackTrace();
                        onError(-3);
                    }
                    // Scaling pivots on the midpoint between the fingers at the start of the
                    // pinch.
                    currentMatrix.postScale(scale, scale, pinchCenter.x, pinchCenter.y);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                tapCount = 5;
                if (touchMode == actionScale) {
                    // The twist angle since the second finger went down decides whether to rotate.
                    int degrees = (int) (ImageUtils.getEventRotation(event) - startRotation);
                    if (rotatable && Math.abs(degrees) > rotateMinDistance && Math.abs(degrees) < rotateMaxDistance) {
                        // A quarter turn also needs the fingers more than 150dp apart when one
                        // lifts.
                        if (ImageUtils.getSpacing(event) > ImageUtils.dpToPx(150)) {
                            touchMode = actionMove;
                            // Only the sign of the twist is kept, so each gesture turns exactly 90
                            // degrees.
                            if (degrees > 0) {
                                degrees = 1;
                            } else if (degrees < 0) {
                                degrees = -1;
                            } else {
                                updateImageMatrix(currentMatrix, true);
                                return true;
                            }
                            if (animated) {
                                // RotateTask animates the turn, and the method returns without the
                                // snap below.
                                new RotateTask(this).execute(degrees);
                                return true;
                            }
                            // The turn starts from the pinch's starting matrix, so any zoom from
                            // this pinch is discarded.
                            currentMatrix.set(startMatrix);
                            currentMatrix.postRotate(90 * degrees, cropCenter.x, cropCenter.y);
                        }
                    }
                }
                // The remaining finger continues as a pan, starting from the result of the pinch.
                touchMode = actionMove;
                dirty = true;
                updateImageMatrix(currentMatrix, true);
                // startMatrix takes over the pinch result so the next drag builds on it.
                startMatrix.set(currentMatrix);
                return true;
            default:
                // Other actions, such as a cancel, end the gesture, snap the image back and return
                // false.
                touchMode = actionNone;
                updateImageMatrix(currentMatrix, true);
                return false;
        }
        // DOWN, MOVE and POINTER_DOWN apply without optimize, so the image follows the fingers
        // without correction until release.
        updateImageMatrix(currentMatrix, false);
        return true;
    }

    /**
     * Time of the last ACTION_DOWN, used for the 300 ms double-tap window.
     */
    private long lastTapTime = 0;
    /**
     * 2 means a double tap is pending; 5 marks a gesture that cannot be a double tap.
     */
    private int tapCount = 0;

    private final long scaleSettleDelay = 20;
    private final long moveSettleDelay = 20;

}
