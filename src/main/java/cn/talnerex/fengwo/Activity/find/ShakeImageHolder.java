/*
 * Holds one ShakeImageLayout's image view, progress wheel and load-failed layout, filled in by
 * that layout's initViews.
 */
package cn.talnerex.fengwo.Activity.find;

import android.widget.RelativeLayout;

import cn.talnerex.fengwo.custom_view.ProgressWheel;
import cn.talnerex.fengwo.custom_view.ShakeImageView;

class ShakeImageHolder {
    ShakeImageView image;
    ProgressWheel progress;
    RelativeLayout failedLayout;
    final ShakeImageLayout parent;

    ShakeImageHolder(ShakeImageLayout layout) {
        parent = layout;
    }
}
