/*
 * Confirms leaving the face download screen: the running download task is cancelled before the
 * activity finishes, whatever button index arrives.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener
{
    final FaceDownloadAct activity;
    ExitDialogListener(FaceDownloadAct _activity)
    {
        this.activity = _activity;
    }
    
    @Override
    public void onClick
    (
            DialogInterface dialog,
            int which
    ) {
        activity.downloadTask.cancel();
        activity.finish();
    }
}
