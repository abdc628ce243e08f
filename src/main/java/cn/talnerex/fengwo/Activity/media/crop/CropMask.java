/*
 * A frame layout that shows a crop window surrounded by four mask panels, inflated from a layout
 * resource. Construction inflates the children first and only then reads styled attributes,
 * because the attributes are applied to those child views. Window size is kept both in fields and
 * in the window view's layout params; setters ignore values below WRAP_CONTENT, and getters fall
 * back to the laid-out size when the stored value is not positive. Static helpers build the
 * default window drawable, an overlay drawable and a sizing helper.
 */
package cn.talnerex.fengwo.Activity.media.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.Styleable;
import cn.talnerex.fengwo.Activity.ViewIds;

public class CropMask extends FrameLayout {

    private ImageView windowView;

    /**
     * The four panels around the window; every mask-background setter applies the same background
     * to all of them.
     */
    private View leftSpace;
    private View rightSpace;
    private View topSpace;
    private View bottomSpace;

    /**
     * Either a pixel size or a LayoutParams constant; a value that is not positive makes the
     * getters report the laid-out size.
     */
    private int windowWidth;
    private int windowHeight;

    public CropMask(Context context) {
        // Both shorter constructors chain down to the three-argument one, which does all setup.
        this(context, null);
    }

    public CropMask(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropMask(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context);
        readAttributes(context, attrs);
    }

    private void inflateLayout(Context context) {
        inflate(context, LayoutResIds.crop_mask, this);
        windowView = (ImageView) findViewById(ViewIds.crop_mask_window);
        leftSpace = findViewById(ViewIds.crop_mask_space_left);
        rightSpace = findViewById(ViewIds.crop_mask_space_right);
        topSpace = findViewById(ViewIds.crop_mask_space_top);
        bottomSpace = findViewById(ViewIds.crop_mask_space_bottom);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.CropMask);
        // Missing dimensions default to WRAP_CONTENT and are written straight into the window's
        // layout params below.
        windowWidth = a.getDimensionPixelSize(Styleable.CropMask_window_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        windowHeight = a.getDimensionPixelSize(Styleable.CropMask_window_height, ViewGroup.LayoutParams.WRAP_CONTENT);
        Drawable windowSrc = a.getDrawable(Styleable.CropMask_window_src);
        Drawable windowBg = a.getDrawable(Styleable.CropMask_window_background);
        Drawable maskBg = a.getDrawable(Styleable.CropMask_mask_background);
        // Recycled only after every value is read; the drawables already obtained stay in use.
        a.recycle();

        ViewGroup.LayoutParams lp = windowView.getLayoutParams();
        lp.width = windowWidth;
        lp.height = windowHeight;
        windowView.setLayoutParams(lp);

        if (windowSrc != null) {
            windowView.setImageDrawable(windowSrc);
        }

        if (windowBg != null) {
            windowView.setBackgroundDrawable(windowBg);
        }

        if (maskBg != null) {
            // One drawable instance is shared by all four panels.
            setMaskBackground(maskBg);
        }
    }

    public void setWindowWidth(int width) {
        // Accepts WRAP_CONTENT (-2), MATCH_PARENT (-1) or any non-negative pixel size; smaller
        // values are ignored without any change.
        if (width >= ViewGroup.LayoutParams.WRAP_CONTENT) {
            windowWidth = width;
            ViewGroup.LayoutParams lp = windowView.getLayoutParams();
            lp.width = width;
            windowView.setLayoutParams(lp);
        }
    }

    public void setWindowHeight(int height) {
        if (height >= ViewGroup.LayoutParams.WRAP_CONTENT) {
            windowHeight = height;
            ViewGroup.LayoutParams lp = windowView.getLayoutParams();
            lp.height = height;
            windowView.setLayoutParams(lp);
        }
    }

    public void setWindowSize(int width, int height) {
        // Both values must pass the check or neither is applied.
        if (width >= ViewGroup.LayoutParams.WRAP_CONTENT &&
                height >= ViewGroup.LayoutParams.WRAP_CONTENT) {
            windowWidth = width;
            windowHeight = height;
            ViewGroup.LayoutParams lp = windowView.getLayoutParams();
            lp.width = width;
            lp.height = height;
            windowView.setLayoutParams(lp);
        }
    }

    public int getWindowWidth() {
        // A positive stored size wins; otherwise the laid-out width is returned, which is 0 before
        // layout, so after setWindowWidth(MATCH_PARENT) this reports the view's actual width.
        return windowWidth > 0 ? windowWidth : windowView.getWidth();
    }

    public int getWindowHeight() {
        return windowHeight > 0 ? windowHeight : windowView.getHeight();
    }

    public void setWindowImageResource(int resId) {
        windowView.setImageResource(resId);
    }

    public void setWindowImageDrawable(Drawable drawable) {
        windowView.setImageDrawable(drawable);
    }

    /**
     * Takes an integer alpha in the range 0 to 255.
     */
    public void setWindowImageAlpha(int alpha) {
        windowView.setAlpha(alpha);
    }

    public void setWindowBackground(Drawable drawable) {
        windowView.setBackgroundDrawable(drawable);
    }

    public void setMaskBackgroundResource(int resId) {
        // Each panel loads the resource separately, unlike setMaskBackground, which shares one
        // drawable.
        leftSpace.setBackgroundResource(resId);
        rightSpace.setBackgroundResource(resId);
        topSpace.setBackgroundResource(resId);
        bottomSpace.setBackgroundResource(resId);
    }

    public void setMaskBackground(Drawable drawable) {
        leftSpace.setBackgroundDrawable(drawable);
        rightSpace.setBackgroundDrawable(drawable);
        topSpace.setBackgroundDrawable(drawable);
        bottomSpace.setBackgroundDrawable(drawable);
    }

    public static CropSizer getMaskWindowSizeHelper() {
        // A new helper is created on every call; nothing is cached.
        return new CropSizer();
    }

    public static Drawable getDefaultWindowDrawable(Context context) {
        return context.getResources().getDrawable(DrawableIds.crop_window);
    }

    public static Drawable createMaskDrawable(Context context, int borderColor, int overlayColor,
                                              float borderWidth) {
        // The context is not used; the drawable depends only on the two colors and the border
        // width.
        return new CropOverlayDrawable(borderColor, overlayColor, borderWidth);
    }

}
