/*
 * Waits until the list is about to draw for the first time, then unregisters itself and, 50 ms
 * later, starts the list's refresh.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.ViewTreeObserver;

class HoneyDetailPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final HoneyDetailAct activity;

    HoneyDetailPreDrawListener(HoneyDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes this run once only.
        activity.listView.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.listView.postDelayed(new HoneyDetailScrollRunnable(this), 50L);
        return true;
    }
}
