/*
 * Receives the captured image bytes from the camera and hands them to a new SavePhotoTask for each
 * picture taken.
 */
package cn.talnerex.fengwo.Activity.media.camera;

import android.hardware.Camera;

/**
 * 一个指定输出文件的{@link Camera.PictureCallback}
 */
class PictureTakenCallback  implements Camera.PictureCallback {
    final CameraAct activity;

    PictureTakenCallback(CameraAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        new SavePhotoTask(activity).execute(data);
    }
}
