/*
 * Forwards each click on the bound view to the camera activity's takePicture method.
 */
package cn.talnerex.fengwo.Activity.media.camera;

import android.view.View;

class ShootClickListener implements View.OnClickListener {

    final CameraAct activity;

    ShootClickListener(CameraAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.takePicture();
    }

}
