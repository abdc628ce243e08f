/*
 * Starts the owner activity's voice animation on every pre-draw pass, returning true so drawing
 * goes ahead.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.ViewTreeObserver;

//绘制前启动动画
 class PreDrawAnimStarter implements ViewTreeObserver.OnPreDrawListener {
    final TracelessVoicePlayTask owner;

    PreDrawAnimStarter(TracelessVoicePlayTask owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        owner.activity.voiceAnimation.start();
        return true;
    }
}
