/*
 * Runnable posted by PreDrawListener that starts the recent-online list's refresh by calling
 * setRefreshing.
 */
package cn.talnerex.fengwo.Activity.find;

class DelayedLoadTask implements Runnable {
    final PreDrawListener listener;

    DelayedLoadTask(PreDrawListener l) {
        listener = l;
    }

    @Override
    public void run() {
        listener.registrar.activity.listView.setRefreshing();
    }
}
