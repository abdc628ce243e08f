/*
 * Forwards every handler message to the camera activity's handleMessage and returns its result, so
 * true marks the message as handled.
 */
package cn.talnerex.fengwo.Activity.media.camera;

import android.os.Handler;
import android.os.Message;

/**
 * {@link Handler.Callback} 实现，委托给CameraAct处理handleMessage方法，
 * 如果需要添加别的处理，请继承{@link CameraAct#handleMessage(android.os.Message)} 
 */
class ActivityMessageHandler implements Handler.Callback  {
    final CameraAct activity;

    ActivityMessageHandler(CameraAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return activity.handleMessage(msg);
    }

}
