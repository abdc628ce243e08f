/*
 * Periodic check, run by CallManager's timer, that watches the shared callInfo. It applies the
 * ring timeout from the call's start time and keeps the duration current. After every tick that
 * finds a state above zero, it publishes callInfo again.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.service.push.command.CallOps;

import java.util.TimerTask;

class CallCheckTask extends TimerTask
{
    @Override
    public void run()
    {
        // Idle (0) and failed (-1) calls are skipped, and no notification goes out for them.
        if(CallManager.callInfo.getState()<= 0  ) return;
        long now = System.currentTimeMillis();
        // startTime is reset when the call is answered, so in state 3 this measures talk time
        // rather than total time.
        long interval = now - CallManager.callInfo.getStartTime();

        switch(CallManager.callInfo.getState())
        {
            case 2:
                // With the default 20000 ms timeout and the 900 ms tick, the first tick at or past
                // 20 s triggers this branch.
                if(interval >= CallManager.ringTimeout)
                {
                    CallOps.hangUp();
                }
            case 1:
                if(interval >= CallManager.ringTimeout
                        )
                {
                    CallManager.callInfo.setState((byte) -1);
                    CallManager.callInfo.setCode(7);
                    CallManager.startRingtone(10, false);
                    // 结束呼叫
                    CallOps.hangUp();
                }
            case 3:
                // 计算通话时间
                CallManager.callInfo.setDuration(interval);
                break;
        }
        // Sends the updated callInfo on every tick where the call is active.
        CallManager.sendCallInfo();
    }
}
