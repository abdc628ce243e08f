/*
 * Rebuilds the publish entry screen's root layers on click, but not while a guide overlay is held
 * in guideView.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final PublishEntryAct activity;

    RetryClickListener(PublishEntryAct activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        if(this.activity.guideView == null) {
            this.activity.initRootLayers();
        }
    }
}
