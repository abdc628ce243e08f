/*
 * Click handler that dismisses the activity's guideView. It clears the field, then detaches the
 * view from a ViewGroup parent or, failing that, sets it to GONE.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

class RemoveTopViewClickListener implements View.OnClickListener {
    final FindDetailBaseAct activity;

    RemoveTopViewClickListener(FindDetailBaseAct a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {

        // guideView must be set when this click arrives.
        View guideView = activity.guideView;
        activity.guideView = null;
        ViewParent viewParent = guideView.getParent();
        if(viewParent instanceof ViewGroup ){
            ((ViewGroup) viewParent).removeView(guideView);
        }else{
            guideView.setVisibility(View.GONE);
        }
    }
}
