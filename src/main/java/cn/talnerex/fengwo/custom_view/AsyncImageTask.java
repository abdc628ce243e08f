/*
 * Base for image loads that run off the view's thread and report back to it. load starts a task
 * only from state 0. With the view gone it cancels, on a cache hit it calls the view's cancelLoad,
 * and otherwise it sets state 1 and submits itself to ThreadManager. The worker's run computes
 * loadResult, and deliverResult posts that value to the view. There AsyncImageResultTask sets
 * state 2 and calls displayResult unless the task was cancelled. The view is held only through a
 * weak reference.
 */
package cn.talnerex.fengwo.custom_view;

import cn.talnerex.fengwo.service.ThreadManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.Future;

public abstract class AsyncImageTask<T> implements Runnable {
    private WeakReference<SimpleAsyncImageView> viewRef;
    private Future<?> future;
    private boolean cancelled;
    // 0: not started, 1: running, 2: finished
    int state = 0;

    protected void attach(SimpleAsyncImageView view)
    {
        this.viewRef = new WeakReference<SimpleAsyncImageView>(view);
    }

    public final SimpleAsyncImageView getView()
    {
        return viewRef != null ? (SimpleAsyncImageView) viewRef.get() : null;
    }

    public synchronized void cancelLoad()
    {
        cancelled = true;
        if (future != null)
        {
            // Passing true lets the executor interrupt a load that is already in progress.
            future.cancel(true);
        }
        if (state == 1)
        {
            state = 2;
        }
    }

    public synchronized boolean isCancelled()
    {
        return cancelled;
    }

    public final int getState()
    {
        return state;
    }

    /**
     * Computes only while running and not cancelled. The result is handed to the view's thread for
     * displayResult.
     */
    public void run()
    {
        if (state == 1 && !isCancelled())
        {
            deliverResult(loadResult());
        }
    }

    public void deliverResult(T result)
    {
        SimpleAsyncImageView view = getView();
        if (view == null)
        {
            // With the view collected, the task ends here and nothing is posted.
            state = 2;
            return;
        }

        view.post(new AsyncImageResultTask(this, view, result));
    }

    @Deprecated
    public final void load()
    {
        if (state == 0)
        {
            SimpleAsyncImageView view = getView();

            if (view == null){
                cancelLoad();
            }else if (loadFromCache(view)){
                view.cancelLoad();
            }else{
                state = 1;
                future = ThreadManager.getInstance().submit(this);
            }

        }
    }

    /**
     * The default reports no cache hit, so load always goes on to the background submit.
     */
    protected boolean loadFromCache(SimpleAsyncImageView view)
    {
        return false;
    }

    protected abstract void displayResult(SimpleAsyncImageView view, T result);

    protected abstract T loadResult();
}
