/*
 * Runs tasks from HttpNetCenter's pending queue on a worker thread. Each pass polls one task and
 * recycles it unrun if it is cancelled. Otherwise it runs the task through executeTask and passes
 * the string to the task's listener, then to every follower parked under the same URL. It then
 * recycles them all and releases the URL from activeUrls. When the queue is found empty the loop
 * ends and the center's thread count is lowered, so a later startWorker can start a new worker.
 */
package cn.talnerex.fengwo.service.http;

import cn.talnerex.fengwo.service.CacheCleaner;

import java.util.List;

/* package */class AsyncWorker extends Thread {
    final HttpNetCenter outer;
    private boolean running = true;

    public AsyncWorker(HttpNetCenter httpNetCenter) {
        super("NetAsyncThread");
        this.outer = httpNetCenter;
    }

    @Override
    public void run() {
        while (running) {
            processNextTask();
        }
    }

    private void processNextTask() {
        HttpTask task = outer.pollPendingTask();
        String url;
        if (task != null) {
            url = task.getUrl();
            try {
                if (task.getState() == EHttpTaskState.CANCEL) {
                    CacheCleaner.getInstance().recycle(task);
                    return;
                }
                final String result = outer.executeTask(task);
                List<HttpTask> list = null;
                if (outer.mergeEnabled) {
                    synchronized (outer.listLock) {
                        // The follower group is taken out under listLock, because enqueueTask and
                        // cancelTask change the same map under that lock.
                        list = outer.groupedTasks.remove(task.getUrl());
                    }
                }
                task.getListener().onString(result);
                if (list != null) {
                    HttpStringListener listener = null;
                    for (HttpTask temp : list) {
                        if (temp != null)
                            listener = temp.getListener();
                        if (listener != null)
                            listener.onString(result);
                        CacheCleaner.getInstance().recycle(temp);
                    }
                }
                CacheCleaner.getInstance().recycle(task);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on the cancel return and on exceptions too, so later tasks for this URL are
                // queued on their own instead of being parked as followers.
                outer.activeUrls.remove(url);
                url = null;
            }
            return;
        }
        running = false;
        outer.updateThreadCount(CountOperation.SUBTRACTION);
    }
}
