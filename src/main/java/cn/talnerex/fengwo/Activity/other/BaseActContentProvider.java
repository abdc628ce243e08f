/*
 * Exposes BaseAct's content container as a scroll target that always reports itself scrollable and
 * returns that container on every request.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.custom_view.ScrollTarget;

class BaseActContentProvider implements ScrollTarget
{
    final BaseAct activity;
    BaseActContentProvider(BaseAct _activity)
    {
        this.activity = _activity;
    }
    
    @Override
    public boolean isScrollable()
    {
        return true;
    }
    
    @Override
    public View getScrollView()
    {
        return activity.contentContainer;
    }
}
