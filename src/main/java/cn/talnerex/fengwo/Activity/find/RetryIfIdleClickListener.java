/*
 * Like RetryClickListener, rebuilds the root layers on click, but also skips this while the
 * activity's dismissing flag is set.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.View;

class RetryIfIdleClickListener implements View.OnClickListener {
    final PublishEntryAct activity;

    RetryIfIdleClickListener(PublishEntryAct activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        if(this.activity.guideView == null && !this.activity.dismissing) {
            this.activity.initRootLayers();
        }
    }
}
