/*
 * Shows a user-chosen chat background on the main thread: the file at path is decoded as RGB_565
 * and faded in with the platform fade_in animation.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.utils.BitmapUtils;

class CustomBackgroundFadeTask implements Runnable {
    final ChatBackgroundTask task;
    final SimpleAsyncImageView view;
    final String path;
    CustomBackgroundFadeTask(ChatBackgroundTask chatBackgroundTask, SimpleAsyncImageView view, String path) {
        this.task  = chatBackgroundTask;
        this.view = view;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            // An OutOfMemoryError while decoding is swallowed, so neither the bitmap nor the fade
            // is applied and the view stays as it was.
            view.setImageBitmap(BitmapUtils.decodeFileRgb565(path));
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
            view.startAnimation(animation);
        } catch (OutOfMemoryError err) {
            // ignore it.
        }
    }
}
