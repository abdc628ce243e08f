/*
 * Drives the wheel's spin loop. Each message redraws the wheel and, while it is spinning, advances
 * angle by spinSpeed, wrapping to 0 past 360. It then queues the next message after delayMillis.
 */
package cn.talnerex.fengwo.custom_view;

import android.os.Handler;
import android.os.Message;

class ProgressWheelHandler extends Handler {
    final ProgressWheel wheel;

    ProgressWheelHandler(ProgressWheel wheel)
    {
        this.wheel = wheel;
    }

    @Override
    public void handleMessage(Message msg)
    {
        wheel.invalidate();

        if (wheel.isSpinning)
        {
            wheel.angle += wheel.spinSpeed;
            if (wheel.angle > 360)
            {
                wheel.angle = 0;
            }
            wheel.spinHandler.sendEmptyMessageDelayed(0, wheel.delayMillis);
        }
    }
}
