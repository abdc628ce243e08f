/*
 * Runnable that stretches the publish background image to the screen width and sets its height to
 * keep the drawable's aspect ratio.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.ViewGroup;

class ImageSizeAdjuster implements Runnable {
    final PublishPrivateTalkAct activity;

    ImageSizeAdjuster(PublishPrivateTalkAct act) {
        activity = act;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams lp = activity.publishBgImageView.getLayoutParams();
        lp.width = activity.screenWidth;
        // Integer math that multiplies before dividing: a 640 by 1136 drawable on a 720-wide
        // screen gets 1136*720/640 = 1278. It needs a drawable with a nonzero intrinsic width.
        lp.height = activity.publishBgImageView.getDrawable().getIntrinsicHeight() * activity.screenWidth
                / activity.publishBgImageView.getDrawable().getIntrinsicWidth();
        activity.publishBgImageView.setLayoutParams(lp);
    }
}
