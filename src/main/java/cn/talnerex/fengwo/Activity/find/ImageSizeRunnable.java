/*
 * Sizes the image view to the full screen width and a proportional height.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.ViewGroup;

class ImageSizeRunnable implements Runnable {
    final PublishPrivateTalkAct activity;

    ImageSizeRunnable(PublishPrivateTalkAct activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        ViewGroup.LayoutParams params = this.activity.imageView.getLayoutParams();
        params.width = this.activity.screenWidth;
        // Keep the 640x1136 aspect ratio
        params.height = this.activity.screenWidth * 1136 / 640;
        this.activity.imageView.setLayoutParams(params);
    }
}
