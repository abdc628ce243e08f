/*
 * Registers a PreDrawListener on the recent-online list, so the list's first draw leads to a
 * delayed refresh.
 */
package cn.talnerex.fengwo.Activity.find;

class PreDrawRegistrar implements Runnable {
    final RecentOnlineAct activity;

    PreDrawRegistrar(RecentOnlineAct act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.listView.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
    }
}
