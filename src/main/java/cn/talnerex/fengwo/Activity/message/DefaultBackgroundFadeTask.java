/*
 * Shows the built-in chat background by setting the bg_message drawable on the view and fading it
 * in with the platform fade_in animation. An OutOfMemoryError while loading the drawable is
 * swallowed, which skips the animation.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;

class DefaultBackgroundFadeTask implements Runnable {
    final ChatBackgroundTask task;
    final SimpleAsyncImageView view;
    DefaultBackgroundFadeTask(ChatBackgroundTask chatBackgroundTask, SimpleAsyncImageView view) {
        this.task = chatBackgroundTask;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            view.setImageResource(DrawableIds.bg_message);
            Animation animation = AnimationUtils.loadAnimation(view.getContext(),
                    android.R.anim.fade_in);
            view.startAnimation(animation);
        } catch (OutOfMemoryError err) {
            // ignore it.
        }
    }
}
