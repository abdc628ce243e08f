/*
 * Static holder of the single current call's state, which is shared by the UI, the push connection
 * and CallCheckTask. The start/answer/end/fail methods change callInfo under lock and broadcast
 * each change through sendCallInfo. startCall and startIncoming start a 900 ms check timer, and
 * endCall stops it and restores the defaults. Separate helpers build and store call-record
 * messages, play ringtones, and check the no-disturb setting.
 */
package cn.talnerex.fengwo.service.push;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import cn.talnerex.fengwo.Activity.RawResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.callback.BubbleContainer;
import cn.talnerex.fengwo.model.CallInfo;
import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.push.command.CallControl;
import cn.talnerex.fengwo.service.push.command.CallOps;
import cn.talnerex.fengwo.utils.StringUtils;
import cn.talnerex.fengwo.utils.TimeUtils;
import cn.velmeria.phoneplus.audioadapter.model.SoundPlayer;

import java.util.Timer;

public class CallManager
{
    /**
     * Guards changes to callInfo and to the inCall and silenced flags across threads.
     */
    private static Object lock = null;

    /**
     * One record, changed in place and never replaced. CallCheckTask reads it on each tick.
     */
    static CallInfo callInfo = null;

    private static Timer timer = null;
    private static CallCheckTask checkTask = null;

    // 正在通话
    private static boolean inCall = false;

    // 消铃
    private static boolean silenced = false;
    // 播放的铃声类型
    private static int ringType = 0;

    // 振铃超时时间
    static long ringTimeout = 20*1000;
    // 失败的通话结束前的等待时间
    private static long callDelay = 2*1000;

    /**
     * When true, isCallActive reports a call whatever the state is.
     */
    private static boolean forceBusy = false;

    static
    {
        lock = new Object();
        callInfo = new CallInfo();

    }

    public static void setCallDelay(long callDelay)
    {
        CallManager.callDelay = callDelay;
    }

    /**
     * The value holds only until the next endCall, which sets it back to 20000 ms.
     */
    public static void setRingTimeout(long ringTimeout)
    {
        CallManager.ringTimeout = ringTimeout;
    }

    public static boolean isInCall()
    {
        synchronized (lock)
        {
            return inCall;
        }
    }

    /**
     * 发出信令, 设置通话状态
     */
    public static boolean setInCall(boolean inCall)
    {
        synchronized (lock)
        {
            // inCall changes only if CallControl accepts the change. A false return leaves the
            // flag as it was.
            if(CallControl.setSpeakerOn(inCall))
            {
                CallManager.inCall = inCall;
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    public static boolean isSilenced()
    {
        synchronized (lock)
        {
            return silenced;
        }
    }
    /**
     * 设置消铃状态
     */
    public static boolean setSilenced(boolean silenced)
    {
        synchronized (lock)
        {
            // As with setInCall, the silenced flag follows only a successful CallControl call.
            if(CallControl.pauseMic2(silenced))
            {
                CallManager.silenced = silenced;
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    /**
     * 启动通话检测线程
     */
    public static void startCheckTimer()
    {
        // Stopping first keeps a single check timer running. A new Timer is needed each time
        // because a cancelled Timer cannot schedule again.
        stopCheckTimer();
        timer = new Timer();
        checkTask = new CallCheckTask();
        // The first check runs 900 ms after start and then every 900 ms after that.
        timer.schedule(checkTask, 900, 900);
    }

    /**
     * 停止通话检测线程
     */
    private static void stopCheckTimer()
    {
        if(checkTask!=null)
        {
            checkTask.cancel();
            checkTask = null;
        }
        if(timer!=null)
        {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * 发起通话
     */
    public static void startCall(int callType)
    {
        synchronized (lock)
        {
            callInfo.setCallType(callType);
            callInfo.setStartTime(System.currentTimeMillis());
            callInfo.setDuration(0);
            // 发起通话
            callInfo.setState((byte) 7);
            sendCallInfo();

            // 等待被叫方回应
            callInfo.setState((byte) 2);
            // Two notifications are sent in order, so listeners see state 7 and then 2.
            sendCallInfo();

            // In no-disturb mode, the call is hung up at once instead of waiting for the ring
            // timeout. sendCallInfo is also silent in that mode.
            if(isNoDisturbing())
            {
                // 停止通话
                CallOps.hangUp();
            }
            else
            {
                startCheckTimer();
            }
        }
    }

    /**
     * 通知通话详情
     */
    public static void notifyCallInfo(CallInfoListener callInfoListener)
    {
        if(callInfoListener==null)
        {
            return;
        }
        synchronized (lock)
        {
            // The listener runs while the lock is held, so other CallManager state changes wait
            // until it returns.
            callInfoListener.onCallInfo(callInfo);
        }
    }

    /**
     * 来电
     */
    public static void startIncoming()
    {
        synchronized (lock)
        {
            // startTime is the reference point for the ring timeout in CallCheckTask.
            callInfo.setStartTime(System.currentTimeMillis());
            callInfo.setDuration(0);
            callInfo.setState((byte) 1);
            sendCallInfo();

            startCheckTimer();
        }
    }

    /**
     * 被叫方接听电话
     */
    public static void startDialing()
    {
        synchronized (lock)
        {
            // Restarting the clock here means the durations that follow count from the answer.
            callInfo.setStartTime(System.currentTimeMillis());
            callInfo.setDuration(0);
            callInfo.setState((byte) 6);
            sendCallInfo();

            // In state 3, CallCheckTask only updates the duration each tick.
            callInfo.setState((byte) 3);

            sendCallInfo();

        }
    }


    /**
     * 标记已通话
     */
    public static void markCallEnded()
    {
        synchronized (lock)
        {
            callInfo.setEndTime(System.currentTimeMillis());
            callInfo.setState((byte) 4);
            sendCallInfo();
        }
    }


    /**
     * 来/拨电失败
     */
    public static void failCall(int code)
    {
        synchronized (lock)
        {
            callInfo.setState((byte) -1);
            callInfo.setCode(code);
            sendCallInfo();
        }
    }

    /**
     * 发送电话通知
     */
    static void sendCallInfo()
    {
        // When isNoDisturbing is true, no state change is published at all.
        if(isNoDisturbing()) return;

        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_CALL_INFO", callInfo);
        // Message 1000024 carries the whole callInfo under KEY_CALL_INFO.
        PcpConnectionManager.getInstance().sendMessage(1000024,
                bundle);
    }

    /**
     * 结束通话
     */
    public static void endCall(BubbleContainer bubbleContainer)
    {
        synchronized (lock)
        {
            // A failed call (nonzero code) lingers for callDelay before teardown. The sleep holds
            // the lock, so other synchronized CallManager calls block until it ends.
            if(callInfo.getCode()!=0 && callDelay>0)
            {
                try
                {
                    Thread.sleep(callDelay);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            stopCheckTimer();

            // 重置超时时间
            ringTimeout = 20*1000;
            // Restoring both defaults means setRingTimeout and setCallDelay affect only the call
            // in progress.
            callDelay = 2*1000;

            // Idle state and code 0 are published before callInfo.reset() runs.
            callInfo.setState((byte) 0);
            callInfo.setCode(0);
            sendCallInfo();

            // 重置
            callInfo.reset();

            // Both flags are cleared directly here, without the CallControl calls that setInCall
            // and setSilenced make.
            inCall = false;
            silenced = false;

            if(bubbleContainer!=null)
            {
                bubbleContainer.release();
            }
        }
    }

    public static CallInfo getCallInfo()
    {
        // Returns the shared, mutable record without taking the lock.
        return callInfo;
    }


    /**
     * 检测电话状态
     */
    public static boolean isPhoneIdle()
    {
        TelephonyManager mTelephonyManager = (TelephonyManager) PNApplication.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // If the telephony service is unavailable, the phone is treated as idle.
        return mTelephonyManager == null ? true : mTelephonyManager
                .getCallState() == TelephonyManager.CALL_STATE_IDLE;

    }


    /**
     * 记录通话消息
     * @param timeCost 消息时间戳
     */
    public static void recordCallMessage(int timeCost)
    {
        synchronized (lock)
        {
            if(isNoDisturbing()) return;
            PNMessage message = null;
            //　通话结束后直接写入消息数据库, 并反馈
            MessageItem messageItem = null;
            // The timeCost argument is used as the message's timestamp.
            message = CallManager.buildOutgoingMessage(callInfo, timeCost);
            // The sequence id must be set before buildMessageItem, which copies it into the item.
            message.setSeqId(PcpConnectionManager.getInstance().nextSequence());
            messageItem = CallManager.buildMessageItem(message);

            // The message row goes to TPNMessage. SaveCallMessageTask then updates the
            // conversation row in TMessageItem and notifies listeners.
            DBManager.getInstance().runInTable("TPNMessage",
                    new SaveMessageTask(message));
            DBManager.getInstance().runInTable("TMessageItem",
                    new SaveCallMessageTask(message, messageItem));
        }
    }

    /**
     * 记录通话结果
     * @param timeStamp 消息时间戳
     * @param timeCost 接通时长, 不大于0 表示未接通
     */
    public static void recordCallDuration(int timeStamp, int timeCost)
    {
        synchronized (lock)
        {
            if(isNoDisturbing()) return;
            PNMessage message = null;
            // The event message is saved and announced by SaveEventMessageTask. No conversation
            // item is built for it.
            message = CallManager.buildCallResultMessage(callInfo, timeStamp, timeCost);

            message.setSeqId(PcpConnectionManager.getInstance().nextSequence());
            DBManager.getInstance().runInTable("TPNMessage",
                    new SaveEventMessageTask(message));

        }
    }



    /**
     * 构建来电事件
     */
    public static PNMessage buildCallResultMessage(CallInfo callInfo,
                                                   int timeStamp, int timeCost)
    {
        PNMessage message = new PNMessage();
        // 通话时长
        if(timeCost > 0)
        {
            message.setContent(TimeUtils.formatSeconds(timeCost));
        }
        // 主叫
        else if(callInfo.getDirection() == 1 )
        {
            message.setContent(PNApplication.getAppContext().getString(StringResourceIds.wei_jie_tong));
        }
        // 被叫
        else
        {
            message.setContent(PNApplication.getAppContext().getString(StringResourceIds.wei_jie_lai_dian));
        }

        message.setTimeStamp(timeStamp);
        message.setMediaType(-10001);

        message.setShortMessageType(-10004);
        // Direction 1 sets both direction and state to 1. Any other direction sets both to 0.
        if(callInfo.getDirection() == 1 )
        {
            message.setDirection((short)1);
            message.setState((short)1);
        }
        else
        {
            message.setDirection((short)0);
            message.setState((short)0);
        }
        message.setIntId(callInfo.getUserId());
        // The group id is the user id as text (user 42 becomes "42"). SaveCallMessageTask looks up
        // the conversation row by this id.
        message.setGroupId(String.valueOf(callInfo.getUserId()));

        return message;
    }


    /**
     * 发出去的消息
     * @return 获取来电信息的内容
     */
    public static PNMessage buildOutgoingMessage(CallInfo callInfo,
                                                 int timeStamp)
    {
        PNMessage message = new PNMessage();

        message.setContent(PNApplication.getAppContext().getString(
                StringResourceIds.wo_fa_qi_le_yu_liao));
        message.setTimeStamp(timeStamp);
        message.setMediaType(0);

        message.setShortMessageType(-10004);

        if(callInfo.getDirection() == 1 )
        {
            message.setDirection((short)1);
            message.setState((short)1);
        }
        else
        {
            message.setDirection((short)0);
            message.setState((short)0);
        }

        message.setSmsType((short)1);
        message.setIntId(callInfo.getUserId());
        message.setGroupId(String.valueOf(callInfo.getUserId()));

        // 填充用户信息
        UserDetail user = PesUserDetailManager.getInstance().getUserDetail(callInfo.getUserId());
        // Without a user detail, the title and sender name stay unset.
        if(user == null) return message;
        message.setTitle(user.getName());
        message.setSenderName(user.getName());
        return message;
    }

    /**
     * build message item
     */
    public static MessageItem buildMessageItem(PNMessage message)
    {
        MessageItem messageItem = new MessageItem();
        messageItem.setGroupId(message.getGroupId());
        messageItem.setContent(message.getContent());
        messageItem.setIntId(message.getIntId());
        messageItem.setSeqId(message.getSeqId());

        messageItem.setSmsId(message.getSmsId());
        messageItem.setSmsType(message.getSmsType());
        // The item is stamped with server time, not with the message's timestamp.
        messageItem.setTimeStamp(PcpConnectionManager.getInstance().getServerTime());
        messageItem.setSendState(message.getState());
        messageItem.setDirection(message.getDirection());

        String title = message.getTitle();
        // A blank title falls back to the sender name.
        messageItem.setTitle(StringUtils.isBlank(title) ? message.getSenderName():title);
        return messageItem;
    }

    public static boolean isCallActive()
    {
        byte state = callInfo.getState();
        // A failed (-1) or idle (0) call counts as not active unless forceBusy is set.
        return forceBusy || state > 0 ;
    }

    /**
     * 播放铃声
     */
    public static void startRingtone(int ringType, boolean doWhile)
    {
        // The type is stored before the previous player is released.
        CallManager.ringType = ringType;
        stopRingtone();
        int audioResId = 0;
        // Type 1 uses ring_sun, types 2–6 and 10 use ring_interrupt, and type 9 uses ring_hei_xio.
        // Any other type leaves audioResId at 0, which is still passed to playResource.
        switch(ringType)
        {
            case 1:
                audioResId = RawResIds.ring_sun;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 10:
                audioResId = RawResIds.ring_interrupt;
                break;
            case 9:
                audioResId = RawResIds.ring_hei_xio;
                break;
        }
        ringPlayer = new SoundPlayer(
                PNApplication.getAppContext(), 3,
                PcpConnectionManager.getInstance().getAudioInterface());

        ringPlayer.playResource(audioResId,
                doWhile);
    }

    /**
     * 停止铃声
     */
    public static void stopRingtone()
    {
        if(ringPlayer != null)
        {
            // The player is nulled after release, so further calls do nothing until a new ringtone
            // starts.
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer = null;
        }
    }

    private static SoundPlayer ringPlayer;


    public static boolean isNoDisturbing()
    {
        boolean nodisturbing = SettingsManager.getInstance().getUserStore()
        .getBoolean("SDKEY_IS_NO_DISTURBING_MODEL", false);
        // All three must hold: direction 0, call type 101 and the user setting. A call that
        // doesn't match still notifies even when the setting is on.
        return callInfo.getDirection() == 0
                && callInfo.getCallType() == 101
                && nodisturbing;
    }

    public static void setForceBusy(boolean forceBusy)
    {
        CallManager.forceBusy = forceBusy;
    }

}
