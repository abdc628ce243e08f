/*
 * Ends a focus attempt, whether or not it succeeded, by hiding the focus indicator and scrolling
 * it back to its start.
 */
package cn.talnerex.fengwo.Activity.media.camera;

import android.hardware.Camera;
import android.view.View;

class AutoFocusListener implements Camera.AutoFocusCallback {

    final CameraAct activity;

    AutoFocusListener(CameraAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        activity.focusImage.setVisibility(View.GONE);
        activity.focusLayout.scrollTo(0, 0);
        // Clearing this flag lets the next tap start another focus attempt.
        activity.focusInProgress = false;
    }

}
