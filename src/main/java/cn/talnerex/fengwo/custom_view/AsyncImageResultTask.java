/*
 * Finishes an image task on the view's thread: it marks the task done, displays the result unless
 * the task was cancelled, and detaches the task from the view.
 */
package cn.talnerex.fengwo.custom_view;

class AsyncImageResultTask implements Runnable {
    final AsyncImageTask task;
    final SimpleAsyncImageView view;
    final Object result;

    AsyncImageResultTask(AsyncImageTask task, SimpleAsyncImageView view, Object result)
    {
        this.task = task;
        this.view = view;
        this.result = result;
    }

    public void run()
    {
        task.state = 2;
        if (!task.isCancelled())
        {
            task.displayResult(this.view, result);
        }
        // The task is detached only while it is still the view's current one, so a newer task
        // stays attached.
        if (task == this.view.loadTask)
        {
            this.view.loadTask = null;
        }
    }
}
