/*
 * Handles callbacks from the Frontia push receiver base class; only two of the overridden a
 * methods contain logic, and the others are empty. The four-string a registers the app, user and
 * channel ids with RemoteApi after a zero errorCode, but only while no device mark is stored. The
 * two-string a parses a JSON payload. For message type 1 with a zero result, it replies through
 * SmsCommand and submits a PushMessageTask to ThreadManager, so the record handling runs as a
 * separate task.
 */
package cn.talnerex.fengwo.baidu.service.push;

import android.content.Context;

import cn.talnerex.fengwo.model.PushMessage;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.push.command.SmsCommand;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.utils.StringUtils;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReciver extends FrontiaPushMessageReceiver {

    @Override
    public void a(Context arg0, int errorCode, String appId, String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appId + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;

        // Bind Success
        if (errorCode == 0) {
            // Registration runs only while the stored mark is 0; any non-zero mark skips it.
            int deviceMark = SettingsManager.getInstance().getMainStore()
                    .getInt("SDKEY_CONFIG_INFO_BAIDU_MARK");
            if (deviceMark == 0) {
                // A failed registration is printed and dropped, and nothing in this method retries
                // it.
                try {
                    RemoteApi.getInstance().registerBaiduPush(appId, userId,
                            channelId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void a(Context arg0, int arg1, List<String> arg2, List<String> arg3,
                  String arg4) {

    }

    @Override
    public void b(Context arg0, int arg1, List<String> arg2, List<String> arg3,
                  String arg4) {

    }

    @Override
    public void a(Context arg0, int arg1, String arg2) {


    }

    @Override
    public void a(Context arg0, int arg1, List<String> arg2, String arg3) {


    }

    @Override
    public void a(final Context context, String title, String description,
                  String customContent) {
    }

    @Override
    public void a(final Context context, String message,
                  String customContentString) {

        // Payloads are ignored while the current user's id is 0, and also when the message is
        // blank.
        if (AccountManager.getInstance().getUserInfo().getUserId() == 0) {
            return;
        }

        if (StringUtils.isBlank(message)) {
            return;
        }

        try {
            JSONObject obj = new JSONObject(message);
            // Only pmt 1 is handled and any other value falls through. A missing pmt key or
            // malformed JSON throws JSONException, which is printed below.
            switch (obj.getInt("pmt")) {
                case 1:
                    PushMessage msg = new PushMessage(obj);
                    if (msg.getResult() == 0) {
                        SmsCommand.sendSmsReply2(msg.getSenderId(),
                                msg.getSeqId(), msg.getSmsId());
                        // The task carries the parsed message, so SmsPushHandler works on the same
                        // object that the reply was built from.
                        ThreadManager.getInstance().submit(
                                new PushMessageTask(this, msg));
                    }
                    break;

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
