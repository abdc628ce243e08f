/*
 * Posted by FaceDownloadCallback on a download error, it hides the progress bar and shows the
 * button again, leaving the button's text and enabled state as they were.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;
import android.widget.ProgressBar;

class DownloadDoneRunnable implements Runnable
{
    final FaceDownloadCallback download;
    final ProgressBar bar;
    final DownloadViewHolder holder;
    DownloadDoneRunnable(FaceDownloadCallback download, ProgressBar bar, DownloadViewHolder holder)
    {
        this.download = download;
        this.bar = bar;
        this.holder = holder;
    }
    
    @Override
    public void run()
    {
        this.bar.setVisibility(View.INVISIBLE);
        this.holder.button.setVisibility(View
                .VISIBLE);
    }
}
