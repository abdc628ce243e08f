/*
 * Finishes the camera activity whenever the bound view is clicked, setting no result here.
 */
package cn.talnerex.fengwo.Activity.media.camera;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final CameraAct activity;

    CloseClickListener(CameraAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
