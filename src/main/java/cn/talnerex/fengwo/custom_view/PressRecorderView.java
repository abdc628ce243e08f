/*
 * Every public method and recorder callback only updates a flag and sends a numbered message to
 * handler, whose PressRecorderHandlerCallback changes the views. Calls made on the recorder's
 * thread therefore reach the views on the thread that built the handler. The messages are 1 from
 * showIdle, 2 from dismiss, 3 from onAmplitude, 4 from onRecordStart and 5 from setCancle.
 * RecordingTimerListener follows the chronometer's ticks, and PressRecorderLayoutListener runs on
 * layout passes of the microphone container.
 */
package cn.talnerex.fengwo.custom_view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.ViewIds;

import com.almefen.RecordListener;

/**
 * The panel shown while a voice message is held down to record: a microphone whose fill follows
 * the loudness, the elapsed time, and a cancel sign while the finger is over the panel.
 * PressRecorderHandlerCallback switches its states; recording stops itself after five minutes
 * and tells the listener set with setOnRecorderOverListener.
 */
public class PressRecorderView extends FrameLayout implements RecordListener {

    View idleView;
    View recordingView;
    View cancelView;
    View levelView;
    View levelContainer;
    Chronometer chronometer;
    /**
     * setCancle compares against this flag, so a message goes out only when the state flips.
     */
    boolean inCancelArea;
    int levelMaxHeight;
    ViewGroup.LayoutParams levelLayoutParams;
    /**
     * getLocationRect returns this same object and it is never replaced, so callers that keep it
     * see later changes made to it in place.
     */
    final Rect screenRect = new Rect();
    /**
     * A Handler made without a Looper binds to the constructing thread's looper, so the view must
     * be built on the UI thread for its updates to run there.
     */
    final Handler handler = new Handler(new PressRecorderHandlerCallback(this));
    ActionCallback recordLimitListener;

    public PressRecorderView(Context context) {
        this(context, null);
    }

    public PressRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutResIds.view_press_recorder_layout, this);
        idleView = findViewById(R.id.recorder_idle);
        recordingView = findViewById(R.id.recorder_recording);
        cancelView = findViewById(ViewIds.recorder_cancle);
        levelView = findViewById(ViewIds.recorder_mic_black);
        levelContainer = findViewById(ViewIds.recorder_mic_container);
        chronometer = (Chronometer) findViewById(ViewIds.recorder_time_tv_recorder);
        chronometer.setOnChronometerTickListener(new RecordingTimerListener(this));
        levelContainer.getViewTreeObserver().addOnGlobalLayoutListener(new PressRecorderLayoutListener(this));
    }

    /** Told when recording reaches its time limit. */
    public void setOnRecorderOverListener(ActionCallback listener) {
        recordLimitListener = listener;
    }

    /** The panel's rectangle on screen: a finger inside it cancels the recording. */
    public Rect getLocationRect() {
        return screenRect;
    }

    /** Shows the cancel sign (true) or the recording microphone (false). */
    public void setCancle(boolean cancel) {
        if (inCancelArea != cancel) {
            inCancelArea = cancel;
            // A repeated call with the same value sends nothing.
            handler.sendEmptyMessage(5);
        }
    }

    /** Stops the timer and hides the panel. */
    public void dismiss() {
        // Reset here so the next recording starts without the cancel sign.
        inCancelArea = false;
        handler.sendEmptyMessage(2);
    }

    /** Shows the panel in its idle state. */
    public void showIdle() {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onRecordStart() {
        inCancelArea = false;
        handler.sendEmptyMessage(4);
    }

    /** Loudness in percent, reported while recording (from the recorder's thread). */
    @Override
    public void onAmplitude(int how) {
        // obtainMessage takes a message from the pool; the percent travels in arg1.
        Message message = handler.obtainMessage(3);
        message.arg1 = how;
        handler.sendMessage(message);
    }
}
