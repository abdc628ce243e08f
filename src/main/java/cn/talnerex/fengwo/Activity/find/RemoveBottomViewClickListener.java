/*
 * Click handler that dismisses the activity's guideCommentView. The field is cleared first, then
 * the view is removed from its parent when that parent is a ViewGroup, and is only hidden
 * otherwise.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

class RemoveBottomViewClickListener implements View.OnClickListener {
    final FindDetailBaseAct activity;

    RemoveBottomViewClickListener(FindDetailBaseAct a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {

        // guideCommentView must be set when this click arrives.
        View bottomView = activity.guideCommentView;
        activity.guideCommentView = null;
        ViewParent viewParent = bottomView.getParent();
        if(viewParent instanceof ViewGroup ){
            ((ViewGroup) viewParent).removeView(bottomView);
        }else{
            bottomView.setVisibility(View.GONE);
        }
    }
}
