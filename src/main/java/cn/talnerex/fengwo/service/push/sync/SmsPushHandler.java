/*
 * Receives SMS pushes and state changes from the push library, acknowledges each one, and turns
 * new messages into stored ones. onNewSms queues processSms on a single-thread executor, while
 * handleSmsRecord runs the same path on the caller's thread. processSms normalizes the content to
 * JSON and checks TPNMessage for the smsId. New messages are then queued in TPNMessageTemp, with
 * an optional notification message built by extractPushMessage. A state change either clears a
 * contact's stored messages or goes to SmsStateChangeTask on ThreadManager.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.os.Bundle;

import cn.talnerex.fengwo.Activity.message.MessageAct;
import cn.talnerex.fengwo.callback.BubbleContainer;
import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.model.PushMessage;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.decode.PushMessageHandler;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;
import cn.talnerex.fengwo.service.push.RequestCheckManager;
import cn.talnerex.fengwo.service.push.UserConfigManager;
import cn.talnerex.fengwo.service.push.command.SmsCommand;
import cn.talnerex.fengwo.utils.StringUtils;

import com.ixtetor.listeners.PCSmsStateListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsPushHandler implements BubbleContainer, PCSmsStateListener {
    /**
     * Single-threaded, so queued SMS tasks run in submission order and never overlap each other.
     */
    private ExecutorService executor;

    public SmsPushHandler() {
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(this));
    }

    @Override
    public void onNewSms(int seqId, long smsId, int sourceId, String sender, String content, int timestamp) {
        // The reply is sent before processing is queued, so the acknowledgement does not wait on
        // parsing or database work.
        SmsCommand.sendSmsReply2(sourceId, seqId, smsId);
        this.executor.submit(new ProcessSmsTask(this, seqId, smsId, sourceId, content, timestamp));
    }

    /**
     * Runs processSms synchronously, using leaveDt as the timestamp.
     */
    public static void handleSmsRecord(PushMessage pushMessage) {
        processSms(pushMessage.getSeqId(), pushMessage.getSmsId(), pushMessage.getSenderId(), pushMessage.getSmsContent(), pushMessage.getLeaveDt());
    }

    public static void processSms(int seqId, long smsId, int sourceId, String content, int leaveTime) {
        PNMessage message = new PNMessage();
        String messageContent = content;
        // Plain text from sender 10000 is wrapped into a JSON object before parsing
        if (!(content.startsWith("{") || sourceId != 10000)) {
            JSONObject pushObj = new JSONObject();
            try {
                pushObj.put("c", content);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Example: sourceId 10000 with content hello gives {"c":"hello"}; content starting
            // with { or coming from any other sender is parsed as it is.
            messageContent = pushObj.toString();
        }
        PushMessageHandler.parseCommonFields(message, messageContent);
        // Only messages whose apType has bit 2 set and whose media type is not 9 go further:
        // apType 3 passes, apType 1 is dropped after parsing.
        if ((message.getApType() & 2) == 2 && message.getMediaType() != 9) {
            message.setIntId(sourceId);
            try {
                // Parses the raw content, not the wrapped form; for wrapped plain text this parse
                // fails, is caught, and the direction stays as parsed.
                if (new JSONObject(content).has("direction")) {
                    message.setDirection((short) 1);
                    message.setState((short) 1);
                }
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
            message.setSeqId(seqId);
            message.setSmsId(smsId);
            message.setTimeStamp(leaveTime);
            message.setSmsType((short) 1);
            message.initMessageInfos((short) 1);
            message.setSmsJson(content);
            PushMessageHandler handler = PushMessageHandler.forMessage(message);
            // A missing handler or a false processJson result ends processing here with nothing
            // stored.
            if (handler != null && handler.processJson(message, messageContent)) {
                JSONObject jsonObject = null;
                try {
                    // Left null when the raw content is not JSON, which makes extractPushMessage
                    // return null.
                    jsonObject = new JSONObject(content);
                } catch (JSONException e3) {
                }
                ItemState saveFlag = new ItemState();
                saveFlag.selected = false;
                DBManager.getInstance().runInTable("TPNMessage", new SaveSmsCallback(saveFlag, smsId));
                // True means TPNMessage already holds this smsId, and the whole save is skipped.
                if (!saveFlag.selected) {
                    PNMessage notificationMsg = extractPushMessage(message, jsonObject);
                    if (notificationMsg != null) {
                        // Passes the original message, not notificationMsg, so the tip is keyed on
                        // the sender's int id.
                        savePnMessage(message);
                    }
                    // notificationMsg may be null here, and SaveTempMessageCallback then queues
                    // only the message.
                    DBManager.getInstance().runInTable("TPNMessageTemp", new SaveTempMessageCallback(smsId, notificationMsg, message));
                }
            }
        }
    }

    /**
     * Returns null unless jsonObject exists, smsType is 1, nc is non-blank, ft is 102, the
     * direction is 0 and tid is non-blank. Friend state and from type are updated whenever fs or
     * ft is present, even when no message is built.
     */
    private static PNMessage extractPushMessage(PNMessage message, JSONObject jsonObject) {
        PNMessage notificationMsg = null;
        if (!(jsonObject == null || message.getSmsType() != (short) 1)) {
            int fs = jsonObject.optInt("fs", -1);
            int ft = jsonObject.optInt("ft", -1);
            // fs takes precedence: when it is present both values are stored, with ft possibly
            // still -1; ft alone updates only the from type.
            if (fs != -1) {
                UserConfigManager.getInstance().updateFriendsStateAndFromType(message.getIntId(), fs, ft);
            } else if (ft != -1) {
                UserConfigManager.getInstance().updateFromType(message.getIntId(), ft);
            }
            String nc = jsonObject.optString("nc", null);
            if (!StringUtils.isBlank(nc)) {
                String tid = jsonObject.optString("tid");
                if (ft == 102 && message.getDirection() == (short) 0) {
                    if (!StringUtils.isBlank(tid)) {
                        notificationMsg = new PNMessage();
                        notificationMsg.setDirection((short) 0);
                        notificationMsg.setIntId(message.getIntId());
                        notificationMsg.setSmsType((short) 1);
                        notificationMsg.setMediaType(-10001);
                        notificationMsg.setContent(jsonObject.optString("nc"));
                        notificationMsg.setAssist(tid);
                        // One less than the source's smsId and timestamp: a source with smsId 500
                        // at time 1000 gives 499 at 999.
                        notificationMsg.setSmsId(message.getSmsId() - 1);
                        notificationMsg.setGroupId(message.getGroupId());
                        notificationMsg.setTimeStamp(message.getTimeStamp() - 1);
                        notificationMsg.setShortMessageType(-10002);
                        // Takes a fresh sequence number rather than the source's seqId.
                        notificationMsg.setSeqId(PcpConnectionManager.getInstance().nextSequence());
                    }
                }
            }
        }
        return notificationMsg;
    }

    @Override
    public void onSendSmsReadNotification(int paramInt1, int paramInt2, int paramInt3, long paramLong, int paramInt4) {
    }

    @Override
    public void onSendSmsRecycledNotification(int paramInt1, int paramInt2, int paramInt3, long paramLong, int paramInt4) {
    }

    @Override
    public void onSendSmsTracelessCaptureScr(int paramInt1, int paramInt2, int paramInt3, long paramLong, int paramInt4) {
    }

    @Override
    public void onSmsStateChanged(int seqId, long smsId, int intId, byte state, int type) {
        // Acknowledged as sender 10000 before any branch.
        SmsCommand.sendSmsReply2(10000, seqId, smsId);
        // Only a state-1 change whose seqId equals the stored latest version takes this path;
        // resetting the marker to -1 makes a later change with the same seqId fall through.
        if (seqId == PcpConnectionManager.getInstance().getLatestVersion() && state == (byte) 1) {
            PcpConnectionManager.getInstance().setLatestVersion(-1);
            DBManager.getInstance().runInTable("TPNMessage", new DeleteSmsByIdCallback(this, intId));
            DBManager.getInstance().runInTable("TPNMessageTemp", new DeleteTempSmsByIdCallback(this, intId));
            DBManager.getInstance().runInTable("TMessageItem", new DeleteMessageItemCallback(this, intId));
            // Resets the contact's intimacy values to zero along with the deleted rows.
            UserConfigManager.getInstance().updateIntimacy(intId, 0, 0L, 0);
            Bundle b = new Bundle();
            b.putSerializable("KEY_CLASS", MessageAct.class);
            PcpConnectionManager.getInstance().sendMessage(1000013, b);
            Bundle b2 = new Bundle();
            b2.putInt("KEY_SEQ_ID", seqId);
            b2.putInt("KEY_RESULT", 0);
            b2.putInt("KEY_USER_ID", intId);
            PcpConnectionManager.getInstance().sendMessage(1000014, b2);
            // Returning here skips the SmsStateChangeTask below.
            return;
        }
        if (state == (byte) 1) {
            // Pending check ids here are strings built as 3000007_ plus the seqId, for example
            // 3000007_42.
            RequestCheckManager.getInstance().removeCheck("3000007_" + seqId);
        }
        ThreadManager.getInstance().submit(new SmsStateChangeTask(this, state, intId, smsId, type, seqId));
    }

    @Override
    public void onRequestServerTimeStamp(int leaveTime) {
        // Widened to long and kept by PcpConnectionManager.
        PcpConnectionManager.getInstance().setServerTime((long) leaveTime);
    }

    @Override
    public void onSmsSend(int paramInt1, long paramLong, int paramInt2) {
    }

    @Override
    public void release() {
        // shutdown lets queued SMS tasks finish but rejects new submits, so onNewSms after release
        // throws RejectedExecutionException.
        if (this.executor != null) {
            this.executor.shutdown();
        }
    }

    final void saveUserConfig(PNMessage pushMessage) {
        DBManager.getInstance().runInTable("TUserConfig", new FirstChatUpdater(this, pushMessage));
    }

    static void savePnMessage(PNMessage message) {
        DBManager.getInstance().runInTable("TPNMessage", new SaveMissedCallTipTask(message));
    }
}
