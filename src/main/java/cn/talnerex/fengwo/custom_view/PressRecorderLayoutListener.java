/*
 * Waits for layout passes until two values can be captured. One is the level container's height,
 * used as the maximum level height, together with the level view's layout params. The other is the
 * panel's on-screen rectangle. Each value is read only while it is still unset, and the listener
 * removes itself once both are set.
 */
package cn.talnerex.fengwo.custom_view;

import android.view.ViewTreeObserver;

class PressRecorderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PressRecorderView view;


    PressRecorderLayoutListener(PressRecorderView view)
    {
        this.view = view;
    }

    public void onGlobalLayout()
    {
        if (view.levelMaxHeight == 0)
        {
            view.levelMaxHeight = view.levelContainer.getHeight();
            view.levelLayoutParams = view.levelView.getLayoutParams();
        }
        // A left edge of 0 counts as not yet measured.
        if (view.screenRect.left == 0)
        {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            view.screenRect.left = location[0];
            view.screenRect.top = location[1];
            view.screenRect.right = view.screenRect.left + view.getWidth();
            view.screenRect.bottom = view.screenRect.top + view.getHeight();
        }
        if (view.levelMaxHeight != 0 && view.screenRect.left != 0)
            view.levelContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
