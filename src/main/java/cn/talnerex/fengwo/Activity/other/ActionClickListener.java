/*
 * Forwards every click on the view it is attached to into CompleteUserDetailAct.initBaseLayout,
 * holding no state of its own.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

class ActionClickListener implements View.OnClickListener
{
    final CompleteUserDetailAct activity;
    ActionClickListener(CompleteUserDetailAct _activity)
    {
        this.activity = _activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.initBaseLayout();
    }
}
