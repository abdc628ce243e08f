/*
 * Dispatches push messages to handlers keyed by short-message type and media type. A static table
 * is filled once at class load, and forMessage picks the entry for a message or the default
 * handler. Callers then use processJson or parseJson to fill the PNMessage from JSON,
 * fillNotification to build a MessageItem, and downloadIfMissing to fetch attached files. A
 * download suspends push through PushStateManager, and the download callback resumes it, so push
 * delivery pauses while a file is being fetched.
 */
package cn.talnerex.fengwo.service.decode;

import android.text.TextUtils;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.decode.handlers.AssistFetchHandler;
import cn.talnerex.fengwo.service.decode.handlers.CardHandler;
import cn.talnerex.fengwo.service.decode.handlers.DestroyedMessageHandler;
import cn.talnerex.fengwo.service.decode.handlers.EmoticonMessageHandler;
import cn.talnerex.fengwo.service.decode.handlers.GifMessageHandler;
import cn.talnerex.fengwo.service.decode.handlers.LocationHandler;
import cn.talnerex.fengwo.service.decode.handlers.OverLengthTextHandler;
import cn.talnerex.fengwo.service.decode.handlers.SecretMessageHandler;
import cn.talnerex.fengwo.service.decode.handlers.SingleSmsImageHandler;
import cn.talnerex.fengwo.service.decode.handlers.SingleSmsImageVoiceHandler;
import cn.talnerex.fengwo.service.decode.handlers.TextMessageHandler;
import cn.talnerex.fengwo.service.decode.handlers.TimeOnlyMessageHandler;
import cn.talnerex.fengwo.service.decode.handlers.TracelessImageHandler;
import cn.talnerex.fengwo.service.decode.handlers.TracelessTextHandler;
import cn.talnerex.fengwo.service.decode.handlers.TracelessVideoHandler;
import cn.talnerex.fengwo.service.decode.handlers.TracelessVoiceHandler;
import cn.talnerex.fengwo.service.decode.handlers.VideoHandler;
import cn.talnerex.fengwo.service.decode.handlers.VoiceMessageHandler;
import cn.talnerex.fengwo.service.sms.special.AssistMessageHandler;
import cn.talnerex.fengwo.service.sms.special.ChatEndedHandler;
import cn.talnerex.fengwo.service.sms.special.DelegatingMessageHandler;
import cn.talnerex.fengwo.service.sms.special.FriendRequestHandler;
import cn.talnerex.fengwo.service.sms.special.GreetingMessageHandler;
import cn.talnerex.fengwo.service.sms.special.ShortMessageTypeHandler;
import cn.talnerex.fengwo.service.push.PushStateManager;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PushMessageHandler {
    /**
     * Keys are "<shortMessageType>_<mediaType>"; for example GifMessageHandler is stored under
     * "101_11".
     */
    private static final HashMap<String, PushMessageHandler> handlers;
    private static final PushMessageHandler defaultHandler;

    static {
        handlers = new HashMap<String, PushMessageHandler>();
        defaultHandler = new DefaultMessageHandler();

        // HashMap.put replaces an earlier entry, so if two handlers return the same key pair, the
        // one registered later wins.
        register(new AssistMessageHandler());
        register(new FriendRequestHandler());
        register(new ChatEndedHandler());
        register(new ShortMessageTypeHandler());
        register(new DelegatingMessageHandler());
        register(new DestroyedMessageHandler());
        register(new SingleSmsImageHandler());
        register(new VoiceMessageHandler());
        register(new EmoticonMessageHandler());
        register(new AssistFetchHandler());
        register(new LocationHandler());
        register(new CardHandler());
        register(new GifMessageHandler());
        register(new VideoHandler());
        register(new SecretMessageHandler());
        register(new TimeOnlyMessageHandler());
        register(new TracelessVoiceHandler());
        register(new TracelessImageHandler());
        register(new TracelessVideoHandler());
        register(new TracelessTextHandler());
        register(new OverLengthTextHandler());
        register(new SingleSmsImageVoiceHandler());
        register(new TextMessageHandler());
        register(new GreetingMessageHandler());
    }

    private static final void register(PushMessageHandler handler) {
        // The underscore keeps pairs apart: without it, (1, 11) and (11, 1) would both give "111".
        handlers.put(handler.getShortMessageType() + "_" + handler.getMediaType(), handler);
    }

    private static final PushMessageHandler lookup(int shortMessageType, int mediaType) {
        return handlers.get(shortMessageType + "_" + mediaType);
    }

    protected PushMessageHandler() {
    }

    public abstract int getShortMessageType();
    public abstract int getMediaType();
    public abstract boolean parseJson(PNMessage m, JSONObject json);
    public abstract boolean fillNotification(PNMessage message, MessageItem item);

    /**
     * Any pair that is not registered, including unknown server types, falls back to the shared
     * DefaultMessageHandler, so the result is never null.
     */
    public static PushMessageHandler forMessage(PNMessage message) {
        PushMessageHandler ret = lookup(message.getShortMessageType(), message.getMediaType());
        if (ret != null) {
            return ret;
        }
        return defaultHandler;
    }

    /**
     * Malformed JSON is printed and returns false; exceptions from parseJson other than
     * JSONException are not caught here.
     */
    public boolean processJson(PNMessage message, String json) {
        try {
            return parseJson(message, new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The base returns false, meaning no download was started; subclasses call super first and
     * then check their own files.
     */
    public boolean downloadIfMissing(PNMessage m) {
        return false;
    }

    protected void suspendPush() {
        PushStateManager.getInstance().setPending(true);
    }

    public void resumePush() {
        PushStateManager.getInstance().reset();
    }

    /**
     * Null or empty input leaves the message unchanged. Absent keys take the defaults shown. A
     * parse failure is printed, and any setters already run keep their values.
     */
    public static void parseCommonFields(PNMessage m, String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jo = new JSONObject(json);
                m.setContent(jo.optString("c", ""));
                int mediaType = jo.optInt("mt", 0);
                // Media type 3 from the server is stored as 8, so lookup uses 8 for such messages.
                if (mediaType == 3) {
                    mediaType = 8;
                }
                m.setMediaType(mediaType);
                m.setSenderName(jo.optString("sn", ""));
                m.setShortMessageType(jo.optInt("st", 0));
                m.setApType(jo.optInt("ap", 65535));
                m.setDirection((short) jo.optInt("direction", 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If localPath is not an existing regular file, whatever is at that path is deleted, push is
     * suspended, and an asynchronous download is started. The method returns true when a download
     * has begun; DownloadCallback resumes push when it reports any status.
     */
    protected static boolean downloadFile(PushMessageHandler me, String url, String localPath) {
        File checkFile = new File(localPath);
        if (!checkFile.exists() || !checkFile.isFile()) {
            checkFile.delete();
            me.suspendPush();
            RemoteApi.newFileDownloadRequest("", url, localPath, new DownloadCallback(me));
            return true;
        }
        return false;
    }
}
