/*
 * Turns accelerometer readings into a rotation for captured photos. Each event's x and y values go
 * to ImageUtils.getOrientation, and the result overwrites the activity's sensorOrientation.
 */
package cn.talnerex.fengwo.Activity.media.camera;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import cn.talnerex.fengwo.Activity.media.ImageUtils;

/**
 * 主要是用来调整拍照image的旋转角度
 *
 */
class OrientationListener implements SensorEventListener {
    final CameraAct activity;

    OrientationListener(CameraAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event )  {
        float x =   event.values[0];
        float y =   event.values[1];
        activity.sensorOrientation = ImageUtils.getOrientation(x, y);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
