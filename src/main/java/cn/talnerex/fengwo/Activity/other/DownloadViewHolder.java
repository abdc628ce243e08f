/*
 * Groups the progress bar and button of the download row; both start null and are assigned after
 * construction.
 */
package cn.talnerex.fengwo.Activity.other;

import android.widget.Button;
import android.widget.ProgressBar;

class DownloadViewHolder
{
    final FaceDownloadAct activity;
    ProgressBar progressBar;
    Button button;
    
    DownloadViewHolder(FaceDownloadAct _activity)
    {
        this.activity = _activity;
    }
}
