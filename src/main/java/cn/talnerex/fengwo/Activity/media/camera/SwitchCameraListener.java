/*
 * Switches cameras. It shows the progress bar, then stops and releases the current camera on the
 * UI thread and opens the other one on a new thread. The progress bar hides when the preview task
 * posts message 1.
 */
package cn.talnerex.fengwo.Activity.media.camera;

import android.view.View;

/**
 * 切换摄像头按钮监听
 * 
 */
class SwitchCameraListener implements View.OnClickListener {
    final CameraAct activity;

    SwitchCameraListener(CameraAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.progressBar.setVisibility(View.VISIBLE);
        if (activity.camera != null) {
            activity.camera.stopPreview();
            activity.releaseCamera();
        }
        new Thread(new ReopenCameraTask(this)).start();
    }
}
