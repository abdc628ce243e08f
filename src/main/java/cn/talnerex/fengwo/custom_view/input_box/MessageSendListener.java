/*
 * Gathers the build and send hooks into one contract. The create methods return the JSONObject,
 * PNMessage and id string, while the send, upload and update methods take a JSONObject and
 * PNMessage pair of those same types. Each send passes the traceless flag as an argument instead
 * of reading it from the box.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import cn.talnerex.fengwo.model.NamePair;
import cn.talnerex.fengwo.model.PNMessage;

import org.json.JSONObject;

/**
 * Builds and sends what the input box produces: the assist JSON and message of a media type, a
 * file name, and text, image, long text, emotion and voice sends.
 */
public interface MessageSendListener {

    JSONObject createAssistJson(int type);

    PNMessage createMessage(int messageType);

    /**
     * Takes an int hash of the message text, not the text itself.
     */
    String createMessageId(int messageTextHashCode);

    void sendText(String content, boolean isTraceless, JSONObject json, PNMessage mm);

    void onPictureUploaded(boolean succeeded, boolean isTraceless, JSONObject json, PNMessage message);

    void updateAssist(JSONObject json, PNMessage message);

    void sendExpression(NamePair namePair, JSONObject json, PNMessage message);

    void onVoiceRecorded(String title, int duration, boolean isTraceless, boolean noTalk,
                         JSONObject json, PNMessage result);

    /**
     * Reports the outcome as a flag, an error string, a sent count and a cmd string.
     */
    void onSendResult(boolean succeed, String error, int sentCount, String cmd);
}
