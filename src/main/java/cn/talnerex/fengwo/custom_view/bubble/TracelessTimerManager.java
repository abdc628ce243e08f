/*
 * Runs one countdown at a time for timed messages and tells registered listeners when it ends. add
 * selects the message whose countdown is current, keyed by seq id and sms id, and registers its
 * listeners; start schedules a TracelessTimerTask every 500 ms; stop cancels the timer, ends the
 * listeners through onListenerChanged, which sends at most one read reply, and clears state. The
 * listeners map is only touched while holding mLock, and one shared instance comes from
 * getInstance.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.adapter.MessageBubbleAdapter;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

public class TracelessTimerManager {

    private static TracelessTimerManager instance;

    private Timer mTimer;

    private TracelessTimerTask mTimerTask;

    /**
     * Countdown length in milliseconds, set in add from the message time: a time of 15 gives
     * 15000.
     */
    int mTime;

    /**
     * True from start until onListenerChanged or StopRecycleMsg clears it.
     */
    private boolean play = false;

    /**
     * Key of the message whose countdown is current; null at first and empty after stop.
     */
    private String key;

    static final String TAG = "TracelessTimerManager";

    Object mLock = new Object();

    Map<String, TimerListenerEntry> listeners = new HashMap<>();

    private TracelessTimerManager() {
    }

    public static TracelessTimerManager getInstance() {
        if (instance == null) {
            instance = new TracelessTimerManager();
        }
        return instance;
    }

    /**
     * Seq id 12 and sms id 0 give "12_0".
     */
    public String getKey(PNMessage message) {
        return message.getSeqId() + "_" + message.getSmsId();
    }

    public boolean isEqualPlayKey(PNMessage message) {
        return StringUtils.isBlank(key) ? false : key.equals(getKey(message));
    }

    public boolean isPlay(PNMessage message) {
        String paramsKey = getKey(message);
        // Unlike isEqualPlayKey, this also requires play to be true.
        return play && (paramsKey.equals(this.key));
    }

    public void add(TracelessTimerListener listener, PNMessage message, boolean isMultiClick) {
        if (listener == null || message == null) {
            return;
        }
        String newKey = getKey(message);
        // A different message ends the current countdown first, notifying and clearing the old
        // listeners, then mTime restarts from the new message's time; for the same message mTime
        // is left as it is.
        if (!newKey.equals(key)) {
            stop(false);
            key = newKey;
            mTime = message.getTime() * 1000;
        }
        // Reports whole seconds: 15000 ms gives 15.
        listener.onProgress(message, mTime / 1000);
        synchronized (mLock) {
            // The suffix allows one listener per click mode for each message; adding again in the
            // same mode replaces the earlier one.
            listeners.put(newKey + (isMultiClick ? "_yes" : "_no"), new TimerListenerEntry(this, listener, message));
        }
    }

    //通知所有监听计时结束，收到的消息只发送一次已读回执
    private void onListenerChanged(boolean isMultiClick) {
        // Once set, left blocks further read replies, so at most one is sent per call: for the
        // first entry that has a message, and only if its direction is not 1; HashMap order
        // decides which entry is first.
        boolean left = false;
        synchronized (mLock) {
            Iterator<Map.Entry<String, TimerListenerEntry>> it = listeners.entrySet().iterator();
            if (it != null) {
                while (it.hasNext()) {
                    Map.Entry<String, TimerListenerEntry> entry = it.next();
                    if (entry != null) {
                        TimerListenerEntry entry1 = entry.getValue();
                        PNMessage info = entry1.getMessage();
                        if (info != null) {
                            if (info.getDirection() == 1) {
                                left = true;
                            }
                            if (entry1 != null) {
                                if (!left) {
                                    sendReadReply(info);
                                }
                                left = true;
                                TracelessTimerListener listener = entry1.getListener();
                                if (listener != null) {
                                    if (isMultiClick) {
                                        // Multi-click endings are posted to the main handler;
                                        // otherwise onEnd runs on the calling thread while mLock
                                        // is held.
                                        HandlerManager.getMainHandler().post(new TimerEndTask(this, listener, info));
                                    } else {
                                        listener.onEnd(info);
                                    }
                                }
                            }

                        }
                    }
                }
            }
            play = false;
        }
    }

    private void sendReadReply(PNMessage info) {
        if (info != null) {
            // Queries the table with a MarkReadCallback, records the message with
            // MessageBubbleAdapter, then makes the sync call with its int, seq and sms ids.
            ServiceClient.getInstance().queryTable("TPNMessage", new MarkReadCallback(this, info));
            MessageBubbleAdapter.addHandledSms(info);
            ServiceClient.getInstance().sendSmsSync(info.getIntId(), info.getSeqId(), info.getSmsId());// 给服务器发送消息已读
        }
    }

    public void start() {
        play = true;
        mTimer = new Timer();
        // The task first runs at once and then every 500 ms on the Timer's own background thread.
        mTimer.schedule(new TracelessTimerTask(this), 0L, 500L);
    }

    public void stop(boolean isMultiClick) {
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Listeners must be notified before the clear below, or none of them would get onEnd.
        onListenerChanged(isMultiClick);
        synchronized (mLock) {
            listeners.clear();
            key = "";
        }
    }

    public void CancelSendVoiceTimer() {
        // Clearing first leaves stop with no listener to notify, so this cancels with no onEnd and
        // no read reply.
        synchronized (mLock) {
            listeners.clear();
        }
        stop(false);
    }

    public void StopRecycleMsg() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Unlike stop, this ends every listener directly on this thread and sends no read reply.
        synchronized (mLock) {
            Iterator<Map.Entry<String, TimerListenerEntry>> it = listeners.entrySet().iterator();
            if (it != null) {
                while (it.hasNext()) {
                    Map.Entry<String, TimerListenerEntry> entry = it.next();
                    if (entry != null) {
                        TimerListenerEntry entry1 = entry.getValue();
                        if (entry1 != null) {
                            TracelessTimerListener listener = entry1.getListener();
                            if (listener != null && entry1.getMessage() != null) {
                                listener.onEnd(entry1.getMessage());
                            }

                        }
                    }
                }
            }
            play = false;
            listeners.clear();
        }
        key = "";
    }

    public interface TracelessTimerListener {

        void start(PNMessage message);

        /**
         * 计时进度回调，单位为秒
         */
        void onProgress(PNMessage message, int percent);

        /**
         * 计时结束
         */
        void onEnd(PNMessage message);

    }
}
