/*
 * Wraps one download task's callback so that progress, error and success events reach two places:
 * the callbacks of batched followers parked under the same URL in groupedTasks, and then the lead
 * task's own callback. Each event copies the follower list under listLock and calls the followers
 * outside the lock. Followers are looked up only when merging is on and the lead task is batched.
 * For a lead task with followers B and C, a progress event goes to B, then C, then the lead.
 */
package cn.talnerex.fengwo.service.http;

import cn.talnerex.fengwo.service.http.HttpUtils$HttpErrorType;

import java.util.ArrayList;
import java.util.List;

/* package */class ForwardingCallback implements HttpCallback {
    final HttpNetCenter outer;
    /**
     * The lead task whose download HttpUtils runs; executeTask builds this wrapper only when the
     * task's callback is non-null, so the final call in each method has a target.
     */
    private HttpTask task;

    public ForwardingCallback(HttpNetCenter httpNetCenter, HttpTask task) {
        this.outer = httpNetCenter;
        this.task = task;
    }

    @Override
    public void onProgress(int percent, int byteTransfered, int byteTotal) {
        List<HttpTask> groups = null;
        // The followers are copied under listLock and left in groupedTasks, so an AsyncWorker can
        // remove the list once the download ends, and a follower parked during the walk is no harm.
        if (outer.mergeEnabled && task.isBatched()) {
            synchronized (outer.listLock) {
                groups = outer.groupedTasks.get(task.getUrl());
                if (groups != null)
                    groups = new ArrayList<HttpTask>(groups);
            }
        }
        if (groups != null) {
            HttpCallback callback = null;
            for (HttpTask task : groups) {
                if (task != null)
                    callback = task.getCallback();
                if (callback != null)
                    callback.onProgress(percent, byteTransfered, byteTotal);
            }
        }
        task.getCallback().onProgress(percent, byteTransfered, byteTotal);
    }

    @Override
    public void onError(HttpUtils$HttpErrorType errorType) {
        List<HttpTask> groups = null;
        // As in onProgress, the group is copied, not removed, so the thread running executeTask
        // can still hand the followers the final string result afterwards.
        if (outer.mergeEnabled && task.isBatched()) {
            synchronized (outer.listLock) {
                groups = outer.groupedTasks.get(task.getUrl());
                if (groups != null)
                    groups = new ArrayList<HttpTask>(groups);
            }
        }
        if (groups != null) {
            HttpCallback callback = null;
            for (HttpTask task : groups) {
                if (task != null)
                    callback = task.getCallback();
                if (callback != null)
                    callback.onError(errorType);
            }
        }
        task.getCallback().onError(errorType);
    }

    @Override
    public void onSuccess(String path) {
        List<HttpTask> groups = null;
        if (outer.mergeEnabled && task.isBatched()) {
            synchronized (outer.listLock) {
                groups = outer.groupedTasks.get(task.getUrl());
                if (groups != null)
                    groups = new ArrayList<HttpTask>(groups);
            }
        }
        if (groups != null) {
            HttpCallback callback = null;
            for (HttpTask task : groups) {
                if (task != null)
                    callback = task.getCallback();
                if (callback != null)
                    callback.onSuccess(path);
            }
        }
        task.getCallback().onSuccess(path);
    }
}
