/*
 * Carries one progress value captured when posted and sets it on the progress bar when the
 * runnable runs on the UI thread.
 */
package cn.talnerex.fengwo.Activity.other;

import android.widget.ProgressBar;

class ProgressUpdateRunnable implements Runnable
{
    final FaceDownloadCallback download;
    final ProgressBar bar;
    final int progress;
    ProgressUpdateRunnable(FaceDownloadCallback download, ProgressBar bar, int progress)
    {
        this.download = download;
        this.bar = bar;
        this.progress = progress;
    }
    
    @Override
    public void run()
    {
        this.bar.setProgress(progress);
    }
}
