/*
 * Closes the face download activity on every click by calling finish.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
    final FaceDownloadAct activity;
    FinishClickListener(FaceDownloadAct _activify)
    {
        this.activity = _activify;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
