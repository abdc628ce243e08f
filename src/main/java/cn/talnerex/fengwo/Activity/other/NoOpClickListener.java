/*
 * Handles clicks on MainAct views by doing nothing at all.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

class NoOpClickListener implements View.OnClickListener
{
    final MainAct activity;
    
    NoOpClickListener(MainAct _activity)
    {
        super();
        this.activity = _activity;
    }
    
    @Override
    public void onClick(View v)
    {
        // no op
    }
}
