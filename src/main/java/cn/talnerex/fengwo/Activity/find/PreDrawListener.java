/*
 * One-shot pre-draw hook: at the list's first pre-draw it removes itself, then posts
 * DelayedLoadTask to start the refresh 50 ms later.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final PreDrawRegistrar registrar;

    PreDrawListener(PreDrawRegistrar reg) {
        registrar = reg;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first keeps later frames from queueing further refreshes.
        registrar.activity.listView.getViewTreeObserver().removeOnPreDrawListener(this);
        registrar.activity.listView.postDelayed(new DelayedLoadTask(this), 50);
        return true;
    }
}
