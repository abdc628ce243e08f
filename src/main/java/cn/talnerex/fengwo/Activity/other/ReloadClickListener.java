/*
 * On click shows the loading dialog at once with the failed prompt icon and 0, then posts the
 * activity's default delayed task.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.custom_view.TipDialog;

class ReloadClickListener implements View.OnClickListener
{
    final FaceDownloadAct activity;
    ReloadClickListener(FaceDownloadAct _activity)
    {
        this.activity = _activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, 0);
        activity.postDefaultDelayed();
    }
}
