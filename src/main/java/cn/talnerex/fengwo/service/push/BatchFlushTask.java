/*
 * Timer task for MessageBatcher, run every delay on the timer's thread. It flushes any sends that
 * are waiting. After three idle ticks in a row, it shuts the batcher's timer down.
 */
package cn.talnerex.fengwo.service.push;

import java.io.Serializable;
import java.util.TimerTask;

class BatchFlushTask extends TimerTask implements Serializable
{
    final MessageBatcher batcher;

    BatchFlushTask(MessageBatcher batcher)
    {
        super();
        this.batcher = batcher;
    }

    @Override
    public void run()
    {
        if(batcher.count==0)
        {
            // Only idle ticks are counted, and reset() sets the count back to zero after each
            // flush. With a 2000 ms delay, the timer stops about 6 s after the last flush.
            batcher.checkTime ++;
            // 清理定时器
            if(batcher.checkTime == 3)
            {

                batcher.releaseTimer();
            }
        }
        else
        {

            // A pending batch is sent once to every message id. Only the most recent bundle is
            // sent, not one per call to send.
            for(int what: batcher.whats)
            {
                PcpConnectionManager.getInstance().sendMessage(what, batcher.mBundle);
            }

            if (batcher.iOnHandlerSendMessage != null)
            {
                batcher.iOnHandlerSendMessage.onResult(batcher.mBundle);
            }
            batcher.reset();
        }
    }
}
