/*
 * Deferred starter that calls load on its task unless that task is cancelled; task must be
 * assigned before run.
 */
package cn.talnerex.fengwo.custom_view;

final class ImageLoadRunnable implements  Runnable {
    AsyncImageTask<?> task;

    final SimpleAsyncImageView view;

    ImageLoadRunnable(SimpleAsyncImageView view)
    {
        this.view = view;
    }

    public void run()
    {
        if (!task.isCancelled())
        {
            task.load();
        }
    }
}
