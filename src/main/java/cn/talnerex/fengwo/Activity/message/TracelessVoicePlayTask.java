package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.custom_view.bubble.TracelessTimerManager;

/**
 * Starts the traceless timer and defers the animation until the icon is next drawn.
 */
class TracelessVoicePlayTask implements Runnable {
    final TracelessVoiceDetailAct activity;

    TracelessVoicePlayTask(TracelessVoiceDetailAct act) {
        activity = act;
    }

    // starts the timer unless it is already playing, then waits for the next pre-draw
    @Override
    public void run() {
        // This check keeps an already playing timer from being started again.
        if (!TracelessTimerManager.getInstance().isPlay(activity.assistMessage)) {
            TracelessTimerManager.getInstance().start();
        }
        activity.voiceIcon.getViewTreeObserver().addOnPreDrawListener(new PreDrawAnimStarter(this));
    }
}
