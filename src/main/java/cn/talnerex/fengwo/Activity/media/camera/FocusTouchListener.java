/*
 * Moves the focus indicator to a tapped point and starts auto-focus, ignoring taps while an
 * attempt is still running. The indicator is placed by scrolling the touched view, so each offset
 * is the focus area's center minus the touch coordinate.
 */
package cn.talnerex.fengwo.Activity.media.camera;

import android.view.MotionEvent;
import android.view.View;

import cn.talnerex.fengwo.Activity.media.ImageUtils;

class FocusTouchListener implements View.OnTouchListener {

    final CameraAct activity;

    FocusTouchListener(CameraAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (activity.focusInProgress) {
                // The tap is consumed without moving the indicator; the flag is cleared only when
                // focus completes.
                return true;
            }
            int x = (int) event.getX();
            int y = (int) event.getY();
            int direH = ImageUtils.getHorizontalSide(activity.focusRect, x);
            int direV = ImageUtils.getVerticalSide(activity.focusRect, y);
            int left = activity.focusRect.centerX();
            int top = activity.focusRect.centerY();
            // scrollTo shifts content opposite to its arguments, so a tap at x=350 with center 300
            // gives scX=-50, moving content 50 px right.
            int scX = left - x;
            int scY = top - y;
            int imageHW = activity.focusImage.getWidth() / 2;
            int imageHH = activity.focusImage.getHeight() / 2;
            // Outside the focus area, move the indicator to its edge instead of the touch point
            if (direH == -1) {
                // On the left side the offset is the center minus half the indicator width; the
                // right side mirrors it with the sign flipped.
                scX = left - imageHW;
            } else if (direH == 1) {
                scX = -(left - imageHW);
            }
            if (direV == -1) {
                scY = top - imageHH;
            } else if (direV == 1) {
                scY = -(top - imageHH);
            }
            v.scrollTo(scX, scY);
            activity.startAutoFocus();
        }
        return true;
    }

}
