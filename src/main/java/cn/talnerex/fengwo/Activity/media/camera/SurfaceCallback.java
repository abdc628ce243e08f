/*
 * Ties the camera to the preview surface's lifecycle. Creation opens a camera only in landscape,
 * each change in landscape resizes the views and restarts the preview, and destruction releases
 * the camera.
 */
package cn.talnerex.fengwo.Activity.media.camera;

import android.content.res.Configuration;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.View;

/**
 * surfaceView的控制器
 */
class SurfaceCallback implements SurfaceHolder.Callback{
    final CameraAct activity;

    SurfaceCallback(CameraAct activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //在创建surfaceView的时候，做一些sdk分支处理
        if (activity.getResources().getConfiguration().orientation != 2) {
            //默认是竖屏状态，此时不获取摄像头，不是横屏则隐藏预览图像
            activity.container.setVisibility(View.INVISIBLE);
            activity.progressBar.setVisibility(View.VISIBLE);
        } else {
            activity.progressBar.setVisibility(View.INVISIBLE);
            activity.container.setVisibility(View.VISIBLE);
            // The front camera is tried only when it was requested, the platform has the
            // multi-camera API and more than one camera exists; otherwise the default camera
            // opens.
            if (activity.useFrontCamera && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)) {
                if (activity.cameraCount > 1) {
                    CameraAct.openFrontCameraFor(activity, holder);
                } else {
                    CameraAct.openDefaultCameraFor(activity, holder);
                }
            } else {
                CameraAct.openDefaultCameraFor(activity, holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The focus bounds are refreshed before configurePreviewSize resizes the views and
            // starts the preview thread.
            activity.updateFocusRect();
            activity.configurePreviewSize();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Leaves camera null until the next surfaceCreated opens one.
        activity.releaseCamera();
    }
}
