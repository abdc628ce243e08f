/*
 * Sets the activity's back image to the night message background and fades it in with the platform
 * fade_in animation. If loading the drawable throws OutOfMemoryError, the error is swallowed and
 * no animation starts.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.talnerex.fengwo.Activity.DrawableIds;

class BackgroundFadeTask implements Runnable {
    final SingleMessageDetailBaseAct activity;
    BackgroundFadeTask(SingleMessageDetailBaseAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.backImage.setImageResource(DrawableIds.bg_message_night);
            Animation animation = AnimationUtils.loadAnimation(activity.getContext(),
                    android.R.anim.fade_in);
            activity.backImage.startAnimation(animation);
        } catch (OutOfMemoryError err) {
            // ignore it.
        }
    }
}
