/*
 * On each chronometer tick, measures the time since the chronometer's base. From 300000 ms it
 * sends the panel's stop code 2 and runs recordLimitListener. From 280000 ms it shows a short
 * toast with the seconds left.
 */
package cn.talnerex.fengwo.custom_view;

import android.os.SystemClock;
import android.widget.Chronometer;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.StringResourceIds;

class RecordingTimerListener implements Chronometer.OnChronometerTickListener {
    final PressRecorderView view;
    Toast limitToast = null;

    RecordingTimerListener(PressRecorderView view)
    {
        this.view = view;
    }

    public void onChronometerTick(Chronometer c)
    {
        long during = SystemClock.elapsedRealtime() - c.getBase();
        if (during >= 300000L)
        {
            view.handler.sendEmptyMessage(2);
            if (view.recordLimitListener != null)
            {
                view.recordLimitListener.run();
            }
        }
        else if (during >= 280000L)
        {
            // Count down the remaining seconds in the last 20 seconds
            int delta = (int)((300000L - during + 1000L) / 1000L);
            // For example, 285000 ms elapsed gives (15000 + 1000) / 1000 = 16 seconds.
            if (delta > 0)
            {
                // Cancelling the last toast stops a new one from queuing behind it on every tick.
                if (limitToast != null)
                    limitToast.cancel();
                limitToast = Toast.makeText(view.getContext(), view.getContext()
                        .getString(StringResourceIds.lu_yin_shi_jian_hai_you_miao, delta), Toast.LENGTH_SHORT);
                limitToast.show();
            }
        }
    }
}
