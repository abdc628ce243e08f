/*
 * Runs a one-to-one conversation with a single user, identified by the user id and group id in the
 * launching intent. Message rows are loaded off the main thread and delivered back through the
 * handler as a cursor. This handler also reacts to broadcast codes by reloading the list or
 * refreshing bubbles. The send callbacks build PNMessage objects and their JSON "assist" payloads
 * and pass them to ServiceClient. Messages stored through storeMessages are tracked in
 * pendingMessages until a send path clears them. On finish, saveDraft uses that list, the input
 * box's send type and the unsent text.
 */
package cn.talnerex.fengwo.Activity.message;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.adapter.MessageBubbleAdapter;
import cn.talnerex.fengwo.custom_view.bubble.TracelessTimerManager;
import cn.talnerex.fengwo.custom_view.input_box.MessageInputBox;
import cn.talnerex.fengwo.model.NamePair;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.CallStateService;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.UserConfigManager;
import cn.talnerex.fengwo.service.UserDetailManager;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;
import cn.talnerex.fengwo.utils.CursorUtils;
import cn.talnerex.fengwo.utils.Md5Utils;
import cn.talnerex.fengwo.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SingleMessageDetailBaseAct extends MessageDetailBaseAct {
    protected MessageBubbleAdapter chatAdapter;
    protected String sessionId;
    protected UserDetail selfUser;
    protected UserDetail targetUser;
    protected String groupId;
    protected int userId;
    /**
     * Messages written by storeMessages and not yet cleared by a send path; saveDraft uses a
     * non-empty list to trigger a delete query.
     */
    List<PNMessage> pendingMessages = new ArrayList<PNMessage>();
    protected Cursor messageCursor;

    // /////////////////////////////////////////
    // / initialization
    // /////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate because the base onCreate calls the bindInputBox hook, which
        // may use these values.
        userId = getIntent().getIntExtra("KEY_USER_ID", 0);
        groupId = getIntent().getStringExtra("KEY_GROUP_ID");

        MessageAct.setCurrentSessionId(groupId);

        super.onCreate(savedInstanceState);
        loadUserDetails();

        // A missing user id or group id closes the screen; the codes below are registered only
        // when both are valid, so groupId is non-empty in handleMessage.
        if (userId == 0 || TextUtils.isEmpty(groupId)) {
            finish();
        } else {
            // Monotonic nanosecond time gives each opened screen its own session id, which is
            // passed to every sendSms call.
            sessionId = String.valueOf(System.nanoTime());

            // This is the class's own code list, separate from the base list registered in
            // super.onCreate.
            registerMessageIds(CODES);
            setupListeners();
            reloadMessages(true);
        }
    }

    private static final int[] CODES = {
            2007,
            2002,
            2010,
            2041,
            2045,
            2054,
            2063,
            2003,
            2105
    };

    @Override
    protected void onResume() {

        // Paired with onPause, which resets the pending id to 0 while the chat is not in front.
        CallStateService.setPendingId(getIntent().getIntExtra("KEY_USER_ID", 0));
        super.onResume();
    }

    @Override
    protected void onPause() {

        CallStateService.setPendingId(0);
        ServiceClient.getInstance().queryTable("TMessageItem", new UserMessageCleanupCallback(this));

        super.onPause();
    }

    @SuppressWarnings("unused")
    @Override
    protected void loadMessages(MessageInputBox inputBox) {
        // Copied into a local before being handed to the background load task.
        int userId = this.userId;
        ThreadManager.getInstance().submit(new ChatInputLoadTask(this, this, userId));
    }

    @SuppressWarnings("unused")
    @Override
    protected void loadBackground() {

        boolean isNightMode = SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_IS_NIGHT_MODE", false);

        if (isNightMode) {
            // Night mode skips the image load and posts a fade task on the main thread; otherwise
            // the image is loaded into backImage on a worker thread.
            HandlerManager.getMainHandler().post(new BackgroundFadeTask(this));
        } else {
            int userId = this.userId;
            ThreadManager.getInstance().submit(new ChatBackgroundTask(this, backImage, userId));
        }

    }

    protected void clearPendingMessages() {
        pendingMessages.clear();
    }

    /**
     * Each message is inserted into the table first and then recorded as pending, in argument
     * order.
     */
    protected void storeMessages(SentMessageTable sentMessageTable, PNMessage... messages) {
        for (int i = 0; i < messages.length; i++) {
            sentMessageTable.insertMessage(messages[i]);
            pendingMessages.add(messages[i]);
        }
    }

    private void loadUserDetails() {
        UserDetail _targetUser = UserDetailManager.getInstance()
                .getUserDetail(userId);
        // A cached detail is cloned so that later edits here do not touch the manager's copy.
        // Otherwise a placeholder is built with the id and, when given, the intent's name, and a
        // refresh is requested.
        if (_targetUser != null) {
            this.targetUser = _targetUser.clone();
        } else {
            targetUser = new UserDetail();
            targetUser.setUserId(userId);

            String userName = getIntent().getStringExtra("KEY_USER_NAME");

            if (!StringUtils.isBlank(userName)) {
                targetUser.setName(userName);
            }

            UserDetailManager.getInstance().refreshUserDetail(userId, 0);
        }
        // Looked up from the cache by the logged-in account's id; getSelfName reads its name.
        this.selfUser = UserDetailManager.getInstance().getUserDetail(
                AccountManager.getInstance().getUserInfo().getUserId());
    }

    private void setupListeners() {
        messageList.setOnTouchListener(new ChatTouchListener(this));
        inputBox.setOnSoftPadShowListener(new InputBoxListener(this));
    }

    protected final void reloadMessages(boolean autoScroll) {
        // Stored for the -2 case in handleMessage, which runs after the worker delivers the new
        // cursor.
        this.autoScroll = autoScroll;
        ThreadManager.getInstance().submit(new CursorLoadTask(this, getHandler()));
    }

    @Override
    protected boolean handleMessage(Message msg) {

        boolean handled = true;
        Bundle bundle = msg.getData();

        switch (msg.what) {

            // cursor delivered by CursorLoadTask
            case -2: {
                Cursor tempCursor = null;

                if (msg.obj != null) {
                    tempCursor = (Cursor) msg.obj;
                }

                if (tempCursor != null) {
                    // Scrolls to the bottom when asked, on the first load, or when the last row
                    // was already visible. With 30 rows, a last visible position of 29 scrolls and
                    // 25 keeps the current place.
                    boolean scroll = autoScroll;
                    if (!scroll) {
                        if (messageCursor == null || messageList.getLastVisiblePosition() == messageCursor.getCount() - 1) {
                            scroll = true;
                        }
                    }

                    // The first cursor creates and attaches the adapter; later cursors are swapped
                    // into the existing adapter.
                    if (messageCursor == null) {
                        messageCursor = tempCursor;
                        chatAdapter = new MessageBubbleAdapter(getContext(), messageCursor);
                        messageList.setAdapter(chatAdapter);
                    } else {
                        messageCursor = tempCursor;
                        MessageBubbleAdapter smsAdapter = (MessageBubbleAdapter) messageList.getAdapter();
                        smsAdapter.updateCursor(messageCursor);
                    }

                    if (scroll) {
                        messageList.setSelection(messageCursor.getCount());
                    }

                    // Only a delivered cursor is passed on, and the base handler's result for this
                    // code is returned; a null cursor returns true.
                    handled = super.handleMessage(msg);
                }
                return handled;
            }

            case 2002: {
                UserDetail userDetail = (UserDetail) msg.getData().getSerializable("KEY_USER_DETAIL");
                // Accepted only for the user this chat is with; unlike 2003, no bubble refresh
                // follows.
                if (userDetail != null && userDetail.getUserId() == userId) {
                    this.targetUser = userDetail;
                    onUserDetailUpdated(userDetail);
                }
                return handled;
            }

            case 2003: {

                int userId = bundle.getInt("KEY_USER_ID");

                // Updates for other users are passed to the base handler; a matching update falls
                // through to the bubble-style refresh after the switch.
                if (userId != this.userId) {
                    return super.handleMessage(msg);
                }

                UserDetail userDetail = (UserDetail) bundle.getSerializable("KEY_USER_DETAIL");
                if (userDetail != null) {
                    this.targetUser = userDetail;
                    onUserDetailUpdated(userDetail);
                }
            }
            break;

            case 2007:
            case 2063: {
                PNMessage updatedMm = (PNMessage) bundle.getSerializable("KEY_PN_MESSAGE");
                // Only messages in this conversation trigger a reload. Others return false so they
                // stay unhandled.
                if (updatedMm != null && groupId.equals(updatedMm.getGroupId())) {
                    boolean forceToBottom = bundle.getBoolean("KEY_FORCE_TO_BOTTOM", false);
                    reloadMessages(forceToBottom);
                    return true;
                }
                return false;
            }

            case 2010:
                reloadMessages(true);
                return handled;

            case 2041:
                // Does nothing but fall through to the bubble-style refresh after the switch.
                break;

            case 2045:
                // Compares against this exact class, so a subclass class object sent as KEY_CLASS
                // does not match.
                if (SingleMessageDetailBaseAct.class.equals(bundle.get("KEY_CLASS"))) {
                    reloadMessages(false);
                }
                return handled;

            case 2054:
                reloadMessages(false);
                return handled;

            case 2105: {
                int uid = bundle.getInt("KEY_USER_ID");
                if (uid == userId) {
                    if (chatAdapter != null)
                        chatAdapter.notifyDataSetChanged();
                    return handled;
                }
                return super.handleMessage(msg);
            }

            default:
                return super.handleMessage(msg);
        }

        // Reached only by a matching 2003 and by 2041; every other case returns inside the switch.
        if (chatAdapter != null) {
            chatAdapter.refreshBubbleStyles();
        }
        return handled;
    }

    protected void onUserDetailUpdated(UserDetail userDetail) {
    }

    @Override
    protected void onDestroy() {

        if (chatAdapter != null) {
            chatAdapter.release();
        }
        CursorUtils.closeCursor(messageCursor);
        super.onDestroy();
    }

    /**
     * Closes the chat without the delete query, send-type save or draft task that finish() runs
     * through saveDraft.
     */
    public void finishWithoutSaving() {
        MessageAct.setCurrentSessionId((String) null);
        TracelessTimerManager.getInstance().stop(false);
        super.finish();
    }

    @Override
    public void finish() {
        saveDraft();

        super.finish();
    }

    private void saveDraft() {

        MessageAct.setCurrentSessionId((String)null);

        if (pendingMessages != null && !pendingMessages.isEmpty()) {
            // Messages stored but never cleared by a send path are handed to
            // DeleteMessagesCallback through a query on the message table.
            ServiceClient.getInstance().queryTable("TPNMessage", new DeleteMessagesCallback(this));
        }

        TracelessTimerManager.getInstance().stop(false);

        if (inputBox != null) {
            // The send type is saved only when the user set one: 101 for SMS mode, 102 otherwise.
            if (inputBox.isSendTypeSet()) {
                UserConfig uc = UserConfigManager.getInstance().getUserConfig(userId);
                if (uc != null) {
                    uc.setShortMessageType(inputBox.isSmsMode() ? 101 : 102);
                    UserConfigManager.getInstance().saveUserConfig(uc);
                }
            }
            // Trimmed text, which may be empty, is passed to ClearMessagesTask with the group id.
            String tempThought = inputBox.getViewHolder().editText.getText().toString().trim();

            ThreadManager.getInstance().submit(new ClearMessagesTask(this, tempThought, groupId));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;

        // Only BACK is handled, and only when the input box does not consume it. All other keys
        // return false without reaching the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && !inputBox.onKeyDown(keyCode, event)) {
            finish();
            handled = true;
        }

        return handled;
    }

    @Override
    public String createMessageId(int messageTextHashCode) {

        // Hashes "hash_user_millis"; for example, hash 12345, user 678 at millis 1000 yields the
        // MD5 of "12345_678_1000".
        StringBuffer buffer = new StringBuffer();
        buffer.append(messageTextHashCode);
        buffer.append('_');
        buffer.append(userId);
        buffer.append('_');
        buffer.append(System.currentTimeMillis());

        return Md5Utils.md5Text(buffer.toString());
    }


    private boolean autoScroll;
    /**
     * Passed unchanged to every sendSms call; -1 until setDestructTime changes it.
     */
    int destructTime = -1;
    boolean visible = true;

    public void setDestructTime(int destructTime) {
        this.destructTime = destructTime;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    private String getSelfName() {
        return selfUser.getName();
    }


    @Override
    public void onPictureUploaded(final boolean succeeded, final boolean isTraceless, final JSONObject json,
                      final PNMessage message) {
        if (!succeeded) {
            // A failed upload only reports an error, and pendingMessages is left as it is.
            sendErrorResource(StringResourceIds.fa_song_tu_pian_shi_b);
        } else {
            clearPendingMessages();
            ThreadManager.getInstance().submit(new AssistSaveTask(this, succeeded, isTraceless, json, message));
        }
    }

    @Override
    public void updateAssist(JSONObject json, PNMessage message) {
        clearPendingMessages();
        ThreadManager.getInstance().submit(new AssistUpdateTask(this, message, json));
    }


    @Override
    public void sendExpression(NamePair namePair, JSONObject json, PNMessage message) {

        try {
            // Keys and values are written as given. A JSONException drops the expression silently
            // without sending.
            json.put("ct", 1);
            json.put("ep", namePair.getFirst());
            json.put("en", namePair.getSecond());
            message.setContent(namePair.toJson());
            ServiceClient.getInstance().sendSms(sessionId, targetUser, message, json.toString(), destructTime);
        } catch (JSONException e) {
        }
    }

    @Override
    public void sendText(String content, boolean isTraceless, JSONObject json, PNMessage mm) {
        clearPendingMessages();
        // Blank text sends nothing, although pending messages are already cleared. The "t" value
        // 20 is added only to messages that are not traceless.
        if (!StringUtils.isBlank(content)) {
            try {
                json.put("c", content);
                if (!isTraceless)
                    json.put("t", 20);
                mm.setContent(content);
                ServiceClient.getInstance().sendSms(sessionId, targetUser, mm, json.toString(), destructTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public JSONObject createAssistJson(int type) {
        JSONObject json = new JSONObject();

        try {
            json.put("mt", type);
            json.put("sn", getSelfName());
            json.put("st", inputBox.getSmsType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public PNMessage createMessage(int messageType) {
        PNMessage message = new PNMessage();
        // Direction 1 marks a message created here. With no input box, the short message type
        // defaults to 101.
        message.setDirection((short) 1);
        message.setMediaType(messageType);
        message.setShortMessageType(inputBox == null ? 101 : inputBox.getSmsType());
        message.setSenderName(this.getSelfName());
        message.setTitle(this.targetUser == null ? "" : this.targetUser.getName());
        try {
            // If the data service throws, the sequence id is left at its default.
            message.setSeqId(ServiceClient.getInstance().getDataService().nextSeqId());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        message.setIntId(userId);
        message.setGroupId(groupId);
        message.setSmsType((short) 1);
        // Server time divided by 1000.
        message.setTimeStamp(ServiceClient.getInstance().getServerTime() / 1000);

        return message;
    }

    @Override
    public void onSendResult(boolean succeed, String error, int sentCount, String cmd) {
        ThreadManager.getInstance().submit(new MessageStatusTask(this, error, succeed, cmd));
    }

    @Override
    public void onVoiceRecorded(String title, int duration, boolean isTraceless, boolean noTalk,
                      JSONObject json, PNMessage result) {
        clearPendingMessages();
        if (!isTraceless) {
            // Rounds milliseconds to the nearest second: 1499 gives 1, 1500 gives 2.
            int sec = (int) ((duration + 500) / 1000);
            try {
                json.put("t", sec);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            result.setContent(String.valueOf(sec));
            result.setTime(sec);
            result.setAssist(json.toString());
            // Traceless recordings skip this; others are saved through MessageSaveCallback with
            // the second count as content, time and assist "t".
            ServiceClient.getInstance().queryTable("TPNMessage", new MessageSaveCallback(this, result));
        }
    }
}
