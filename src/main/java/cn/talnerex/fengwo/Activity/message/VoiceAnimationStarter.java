/*
 * Starts the AnimationDrawable it was built with each time it runs, so the start can be deferred
 * by posting it to a queue.
 */
package cn.talnerex.fengwo.Activity.message;

import android.graphics.drawable.AnimationDrawable;

//语音通话 启动动画
 class VoiceAnimationStarter implements Runnable {
    final VoiceChatAct activity;
    final AnimationDrawable animation;

    VoiceAnimationStarter(VoiceChatAct activity,AnimationDrawable animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void run() {
        animation.start();
    }
}
