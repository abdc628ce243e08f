/*
 * Sizes two views on the publish entry screen so that they reach from their own edges to a point
 * inside the whisper and private photo entries, all measured in screen coordinates. It has to run
 * after layout, since getGlobalVisibleRect yields empty rects for views not yet laid out.
 */
package cn.talnerex.fengwo.Activity.find;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

class ButtonLayoutRunnable implements Runnable {
    final PublishEntryAct activity;
    final View leftView;
    final View rightView;

    ButtonLayoutRunnable(PublishEntryAct activity, View leftView, View rightView) {
        super();
        this.activity = activity;
        this.leftView = leftView;
        this.rightView = rightView;
    }

    public void run() {
        Rect leftRect = new Rect();
        Rect rightRect = new Rect();
        Rect gridLeft = new Rect();
        Rect gridRight = new Rect();
        this.leftView.getGlobalVisibleRect(leftRect);
        this.rightView.getGlobalVisibleRect(rightRect);
        this.activity.whisperView.getGlobalVisibleRect(gridLeft);
        this.activity.privatePicView.getGlobalVisibleRect(gridRight);
        int drawableHeight = 0;
        // Limit both entry rects to the height of the top compound drawable
        try {
            Drawable drawable = this.activity.whisperView.getCompoundDrawables()[1];
            drawableHeight = drawable.getBounds().height();
            gridLeft.set(gridLeft.left, gridLeft.top, gridLeft.right, gridLeft.top + drawableHeight);
            gridRight.set(gridRight.left, gridRight.top, gridRight.right, gridLeft.bottom);
        } catch (Exception ignored) {
        }

        int centerY1 = gridLeft.centerY();
        int leftCenterY = gridRight.centerY();
        int buttonOffset = this.activity.dpToPx(7);

        ViewGroup.LayoutParams leftParams = this.leftView.getLayoutParams();
        // Width reaches a third of the way into the left entry, e.g. gridLeft.left 100 and width
        // 300 with leftRect.left 0 give 100 + 100 = 200 px; height runs down to the entry's center
        // plus 7 dp.
        leftParams.width = gridLeft.width() / 3 + (gridLeft.left - leftRect.left);
        leftParams.height = centerY1 - leftRect.top + buttonOffset;
        this.leftView.setLayoutParams(leftParams);

        ViewGroup.LayoutParams rightParams = this.rightView.getLayoutParams();
        // Mirror of the left case, measured from the right view's right edge; height runs from the
        // right entry's center down to the view's bottom, plus the same 7 dp.
        rightParams.width = rightRect.right - gridRight.right + gridRight.width() / 3;
        rightParams.height = rightRect.bottom - leftCenterY + buttonOffset;
        this.rightView.setLayoutParams(rightParams);
    }
}
