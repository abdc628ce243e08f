/*
 * Sizes the crop window once the crop view has been measured, keeping the requested
 * width-to-height ratio. It does this in a one-shot pre-draw pass.
 */
package cn.talnerex.fengwo.Activity.media.crop;

import android.content.res.Resources;
import android.view.ViewTreeObserver;

import cn.talnerex.fengwo.Activity.DimenRes;

class CropLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    final CropActivity activity;
    final int windowWidth;
    final int windowHeight;

    CropLayoutListener(CropActivity activity, int windowWidth, int windowHeight) {
        this.activity = activity;
        this.windowWidth = windowWidth;
        this.windowHeight = windowHeight;
    }

    @Override
    public boolean onPreDraw() {
        // Unregisters itself first, so the sizing runs on the first pre-draw only and never on
        // later frames.
        activity.cropView.getViewTreeObserver().removeOnPreDrawListener(this);

        Resources resources = activity.getResources();
        // The minimum margin is doubled to cover both sides. For example, 20 px gives 40 px, so a
        // 1080 px wide screen leaves maxWidth 1040.
        int cropMargin = activity.getResources().getDimensionPixelOffset(
                DimenRes.max_crop_window_min_margin) * 2;
        int maxWidth = resources.getDisplayMetrics().widthPixels - cropMargin;
        // Height comes from the crop view's measured height, which is available here because
        // pre-draw follows layout, rather than from the screen.
        int maxHeight = activity.cropView.getMeasuredHeight() - cropMargin;

        // CropSizer is given the window ratio and the available bounds, and its computed result
        // becomes the crop window size.
        CropSizer cropSizer = new CropSizer();
        cropSizer.setRatio(windowWidth, windowHeight);
        cropSizer.setViewSize(maxWidth, maxHeight);
        cropSizer.computeResultSize(maxWidth, maxHeight);

        activity.cropView.setCropWindowSize(cropSizer.getResultWidth(), cropSizer.getResultHeight());
        // Returning true lets the current frame draw.
        return true;
    }
}
