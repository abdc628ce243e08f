/*
 * Turns an image's download progress into a progress wheel angle, but only while the wheel is
 * still reachable and tagged with that image's URI.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;

import cn.talnerex.fengwo.custom_view.ProgressWheel;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class ImageProgressListener implements ImageLoadingProgressListener {

    private final WheelHolder wheelRef;


    ImageProgressListener(ProgressWheel wheel) {
        wheelRef = new WheelHolder(wheel);
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        ProgressWheel wheel = wheelRef.get();
        if (wheel != null && imageUri != null && imageUri.equals(wheel.getTag())) {
            // Scaled to a full circle: 50 of 200 gives 0.25 × 360 = 90.
            int progress = (int) ((current / (float) total) * 360);
            wheel.setProgress(progress);
        }
    }
}
