/*
 * Collects repeated send requests and forwards them to a fixed set of message ids. It sends at
 * once when the count reaches maxCount; otherwise BatchFlushTask flushes on a timer. The fields
 * without a modifier are shared with BatchFlushTask, which reads count, whats and mBundle and
 * calls reset and releaseTimer. The timer stops itself after three idle ticks and is started again
 * by the next send.
 */
package cn.talnerex.fengwo.service.push;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

class MessageBatcher implements Serializable
{

    int count;
    List<Integer> whats;
    private int maxCount;
    BundleCallback iOnHandlerSendMessage;
    Bundle mBundle;

    private Timer timer;
    private BatchFlushTask handlerTask;
    private int delay = 2*1000;
    private final int MAX_CHECK_TIMES = 3;
    private boolean running = true;
    private Object lock;

    // 检测次数
    int checkTime;

    /**
     * num is the count that triggers an immediate flush, and what lists the ids each flush goes
     * to. The timer starts right away.
     */
    MessageBatcher(BundleCallback listener, int num, int... what)
    {
        super();
        this.maxCount = num;
        this.iOnHandlerSendMessage = listener;
        whats = new ArrayList<Integer>();
        for (int id : what)
        {
            whats.add(id);
        }
        lock = new Object();
        checkTime = 0;

        this.startTimer();
    }

    /**
     * Only timers created after this call use the new delay.
     */
    public void setDelay(int delay)
    {
        this.delay = delay;
    }

    /**
     * With num = 3, the first two calls wait for the timer and the third flushes at once. Each
     * call replaces the bundle, so only the last one is sent.
     */
    public void send(Bundle bundle)
    {
        count++;
        this.mBundle = bundle;
        if(count >= maxCount)
        {
            for(int what: whats)
            {
                PcpConnectionManager.getInstance().sendMessage(what, bundle);
            }
            if(iOnHandlerSendMessage!=null)
            {
                iOnHandlerSendMessage.onResult(bundle);
            }
            reset();
        }
        else
        {
            // If the timer was released while idle, it is started again here.
            startTimer();
        }
    }

    public void send()
    {
        count++;
        // Clears any earlier bundle, so the flush sends null.
        mBundle = null;
        if(count >= maxCount)
        {
            for(int what: whats)
            {
                PcpConnectionManager.getInstance().sendMessage(what, null);
            }
            if(iOnHandlerSendMessage!=null)
            {
                iOnHandlerSendMessage.onResult(null);
            }
            reset();
        }
        else
        {
            startTimer();
        }
    }

    public void releaseTimer()
    {
        if(timer!=null)
        {
            synchronized (lock)
            {
                // The null check is repeated inside the lock so that two callers cannot cancel the
                // timer twice.
                if(timer != null)
                {
                    try
                    {
                        handlerTask.cancel();
                        timer.cancel();
                        handlerTask = null;
                        // Both fields are nulled so that startTimer can create a new timer later.
                        timer = null;
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void startTimer()
    {
        if(running && timer==null )
        {
            synchronized (lock)
            {
                // Checked again under the lock so that concurrent calls create only one timer.
                if(timer==null )
                {
                    timer = new Timer();
                    handlerTask = new BatchFlushTask(this);
                    // The first flush check runs after delay (2000 ms by default) and then at that
                    // fixed rate.
                    timer.scheduleAtFixedRate(handlerTask,delay, delay);
                }
            }
        }
    }

    public void reset()
    {
        // Also clears the idle counter, so a flush restarts the three-tick countdown.
        synchronized (lock)
        {
            this.count = 0;
            checkTime = 0;
        }
    }


}
