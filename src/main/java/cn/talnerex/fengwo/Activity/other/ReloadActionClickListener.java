/*
 * Runs the face download activity's initBaseLayout again on each click.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

class ReloadActionClickListener implements View.OnClickListener
{
    final FaceDownloadAct activity;
    ReloadActionClickListener(FaceDownloadAct _activity)
    {
        activity = _activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.initBaseLayout();
    }
}
