/*
 * Closes the face download activity on any click by calling finish, with no confirmation step.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final FaceDownloadAct activity;
    BackClickListener(FaceDownloadAct _activify)
    {
        this.activity = _activify;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
