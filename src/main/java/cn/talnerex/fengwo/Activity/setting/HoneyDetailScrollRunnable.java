/*
 * Puts the honey detail list into its refreshing state; the pre-draw listener posts it with a
 * short delay.
 */
package cn.talnerex.fengwo.Activity.setting;

class HoneyDetailScrollRunnable implements Runnable {

    final HoneyDetailPreDrawListener listener;

    HoneyDetailScrollRunnable(HoneyDetailPreDrawListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.listView.setRefreshing();
    }
}
