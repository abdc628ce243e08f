/*
 * Applies a face set on click by putting the shared button into its applied, disabled state and
 * saving the record for url.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;

class ApplyFaceClickListener implements View.OnClickListener
{
    final FaceDownloadAct activity;
    final String url;
    
    ApplyFaceClickListener(FaceDownloadAct _activity, String _url)
    {
        this.activity = _activity;
        this.url = _url;
    }
    
    
    @Override
    public void onClick(View v)
    {
        activity.buttonHolder.button.setText(StringResourceIds.yi_shi_yong);
        // A disabled button takes no further clicks, so this button cannot save the same record
        // twice.
        activity.buttonHolder.button.setEnabled(false);
        activity.saveEmojiRecord(url);
    }
}
