/*
 * Shows a progress wheel while an image loads and hides it when the load completes, fails or is
 * cancelled, as Universal Image Loader callbacks arrive. Each callback acts only when the holder
 * still yields the wheel and the wheel's tag equals the image URI. A wheel reused for another
 * image therefore ignores late callbacks for the old one.
 */
package cn.talnerex.fengwo.adapter;

import android.graphics.Bitmap;
import android.view.View;

import cn.talnerex.fengwo.custom_view.ProgressWheel;
import cn.talnerex.fengwo.utils.ViewUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoadingStateListener implements ImageLoadingListener {

    /**
     * The wheel is read through this holder on every callback, and a null result skips the update.
     */
    private final WheelHolder wheelRef;

    ImageLoadingStateListener(ProgressWheel wheel) {
        wheelRef = new WheelHolder(wheel);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        updateLoadingState(imageUri, View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        updateLoadingState(imageUri, View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        updateLoadingState(imageUri, View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        updateLoadingState(imageUri, View.GONE);
    }


    // Only touches the wheel while it is still tagged with this image.
    final void updateLoadingState(String imageUri, int state) {
        ProgressWheel wheel = wheelRef.get();
        if (wheel != null && imageUri != null && imageUri.equals(wheel.getTag())) {
            ViewUtils.setVisibilityIfChanged(wheel, state);
        }
    }

}
