/*
 * Runs off the UI thread to start the camera preview and auto focus. The finally block always
 * posts message 1, so the controls appear and the progress bar hides even when there is no camera
 * or a step fails.
 */
package cn.talnerex.fengwo.Activity.media.camera;

/**
 * 启动预览并自动对焦
 *
 */
class PreviewStarter implements Runnable {
    final CameraAct activity;

    PreviewStarter(CameraAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.camera != null) {
                activity.camera.startPreview();
                activity.startAutoFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.handler.sendEmptyMessage(1);
        }
    }
}
