/*
 * Opens the camera opposite the one just released, using cameraIndex, which still names the
 * released one. A value of 0 opens the front camera and anything else opens the default one. It
 * then configures the preview, which also starts it.
 */
package cn.talnerex.fengwo.Activity.media.camera;

/**
 * 重新打开相机
 *
 */
class ReopenCameraTask implements Runnable {
    final SwitchCameraListener listener;

    ReopenCameraTask(SwitchCameraListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        int index = listener.activity.cameraIndex;
        if (index == 0) {
            CameraAct.openFrontCameraFor(listener.activity, listener.activity.holder);
        } else {
            CameraAct.openDefaultCameraFor(listener.activity, listener.activity.holder);
        }
        listener.activity.configurePreviewSize();
    }
}
