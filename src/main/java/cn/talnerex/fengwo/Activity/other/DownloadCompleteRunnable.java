/*
 * Posted to the progress bar by FaceDownloadCallback on success, it swaps the bar for the button
 * in its applied, disabled state, matching what ApplyFaceClickListener sets.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;
import android.widget.ProgressBar;

import cn.talnerex.fengwo.Activity.StringResourceIds;

class DownloadCompleteRunnable implements Runnable
{
    final FaceDownloadCallback download;
    final ProgressBar bar;
    final DownloadViewHolder holder;
    DownloadCompleteRunnable(FaceDownloadCallback download, ProgressBar bar, DownloadViewHolder holder)
    {
        this.download = download;
        this.bar = bar;
        this.holder = holder;
    }
    
    @Override
    public void run()
    {
        // INVISIBLE, unlike GONE, keeps the bar's space in the layout.
        this.bar.setVisibility(View.INVISIBLE);
        this.holder.button.setVisibility(View.VISIBLE);
        this.holder.button.setText(StringResourceIds.yi_shi_yong);
        this.holder.button.setEnabled(false);
    }
}
