/*
 * Turns handler messages into display states of the recorder panel. Code 1 shows the idle view.
 * Code 4 resets and starts the chronometer and shows the recording view. Code 5 switches between
 * the recording and cancel views according to inCancelArea. Code 3 resizes the level view, and
 * code 2 stops the chronometer and hides the panel. Each visibility change is guarded by an
 * isVisible check. Handled codes return true; any other code returns false, so the Handler's own
 * handleMessage still runs.
 */
package cn.talnerex.fengwo.custom_view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import cn.talnerex.fengwo.utils.ViewUtils;

class PressRecorderHandlerCallback implements Handler.Callback {
    final PressRecorderView view;


    PressRecorderHandlerCallback(PressRecorderView view)
    {
        this.view = view;
    }

    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                if (!ViewUtils.isVisible(view))
                    view.setVisibility(View.VISIBLE);
                if (!ViewUtils.isVisible(view.idleView))
                    view.idleView.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the recording view's layout space, while GONE removes the cancel
                // view from layout.
                if (ViewUtils.isVisible(view.recordingView))
                    view.recordingView.setVisibility(View.INVISIBLE);
                if (ViewUtils.isVisible(view.cancelView))
                    view.cancelView.setVisibility(View.GONE);
                return true;
            case 2:
                // Code 2 is the message RecordingTimerListener sends once the recording limit is
                // reached.
                view.chronometer.stop();
                if (ViewUtils.isVisible(view))
                    view.setVisibility(View.GONE);
                return true;
            case 3:

                // levelMaxHeight stays 0 until PressRecorderLayoutListener measures the container,
                // and no level is drawn while the finger is in the cancel area.
                if (!view.inCancelArea && view.levelMaxHeight != 0)
                {
                    if (ViewUtils.isVisible(view.recordingView))
                    {
                        // arg1 is the level in percent
                        int height = view.levelMaxHeight * (100 - msg.arg1) / 100;
                        // For example, a maximum of 200 and an arg1 of 30 give 200 * 70 / 100 =
                        // 140; multiplying before dividing keeps the percent from being lost to
                        // integer division.
                        view.levelLayoutParams.height = height;
                        view.levelView.setLayoutParams(view.levelLayoutParams);
                    }
                }
                return true;
            case 4:
                if (view.chronometer != null)
                {
                    // Resetting the base to now makes the chronometer, and the elapsed time
                    // RecordingTimerListener computes from it, start again at zero.
                    view.chronometer.setBase(SystemClock.elapsedRealtime());
                    view.chronometer.start();
                }
                if (!ViewUtils.isVisible(view))
                    view.setVisibility(View.VISIBLE);


                if (ViewUtils.isVisible(view.idleView))
                    view.idleView.setVisibility(View.GONE);
                if (!ViewUtils.isVisible(view.recordingView))
                    view.recordingView.setVisibility(View.VISIBLE);
                if (ViewUtils.isVisible(view.cancelView))
                    view.cancelView.setVisibility(View.GONE);

                return true;

            case 5:
            {
                if (!ViewUtils.isVisible(view))
                {
                    view.setVisibility(View.VISIBLE);
                }
                if (ViewUtils.isVisible(view.idleView))
                    view.idleView.setVisibility(View.GONE);
                // Inside the cancel area the cancel view replaces the recording view; outside it,
                // the recording view comes back and the cancel view is removed.
                if (view.inCancelArea)
                {
                    if (ViewUtils.isVisible(view.recordingView))
                        view.recordingView.setVisibility(View.INVISIBLE);
                    if (!ViewUtils.isVisible(view.cancelView))
                        view.cancelView.setVisibility(View.VISIBLE);
                }
                else
                {
                    if (!ViewUtils.isVisible(view.recordingView))
                        view.recordingView.setVisibility(View.VISIBLE);
                    if (ViewUtils.isVisible(view.cancelView))
                        view.cancelView.setVisibility(View.GONE);
                }
            }
            return true;
        }
        return false;
    }
}
