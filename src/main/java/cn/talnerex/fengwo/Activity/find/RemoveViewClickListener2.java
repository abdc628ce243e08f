/*
 * Removes the publish screen's guide view on click, detaching it from its parent, or hiding it
 * when the parent is not a ViewGroup.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

class RemoveViewClickListener2 implements View.OnClickListener {
    final PublishPrivateTalkAct activity;

    RemoveViewClickListener2(PublishPrivateTalkAct act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        View v = activity.guideView;
        // The field is cleared first, so the screen no longer holds the view once it is removed.
        activity.guideView = null;
        ViewParent parent = v.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) parent;
            vg.removeView(v);
        } else {
            v.setVisibility(View.GONE);
        }
    }
}
