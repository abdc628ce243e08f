/*
 * Rebuilds the private talk publish screen's root layers each time the view is clicked.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final PublishPrivateTalkAct activity;

    RefreshClickListener(PublishPrivateTalkAct activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.initRootLayers();
    }
}
