/*
 * Implements HttpResultListener as a fan-out. Most replies are packed into a Bundle that begins
 * with newBundle's task flag and result code, then sent through HandlerManager under a message
 * number. Receivers see the code and whatever data came with it, failures included. Replies that
 * feed storage go through ServiceClient.queryTable, whose callback receives a table adapter and
 * does the writing there. For the chat upload, the message to the screens is sent from inside that
 * callback, after the row is updated. A few replies only write settings or tables and send
 * nothing.
 */
package cn.talnerex.fengwo.listeners;

import android.os.Bundle;
import android.text.TextUtils;
import cn.talnerex.fengwo.Activity.message.SingleMessageDetailBaseAct;

import cn.talnerex.fengwo.model.AlbumDetailInfoList;
import cn.talnerex.fengwo.model.FindExtraData;
import cn.talnerex.fengwo.model.GoodsInfo;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.model.HoneyRecord;
import cn.talnerex.fengwo.model.MsgGroup;
import cn.talnerex.fengwo.model.OfficialAccount;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.model.SecreatAttach;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.NotificationStarter;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;
import cn.talnerex.fengwo.service.http.HttpResultListener;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns each parsed HTTP reply of RemoteApi into the HandlerManager message and Bundle that the
 * screens wait for, and stores the replies that only feed the database or the settings.
 */
public class HttpResultDispatcher implements HttpResultListener {

    /**
     * A post or comment delete (op 1408): 2046.
     */
    @Override
    public void onResult(String taskFlag, int result, String threadId, int actionType, int position) {
        // Action type and position travel with the thread id, so the receiver knows which thread
        // and position the result applies to.
        Bundle bundle = newBundle(taskFlag, result);
        bundle.putString("KEY_THREAD_ID", threadId);
        bundle.putInt("KEY_ACTION_TYPE", actionType);
        bundle.putInt("KEY_POSITION", position);
        HandlerManager.getInstance().send(2046, bundle);
    }

    /**
     * A device accepted by the push registration (op 1417) is marked, so PushMessageReciver does
     * not register it again until logout clears the mark.
     */
    @Override
    public void onResult(String taskFlag, int opType, int result) {
        // Only a successful push registration sets the mark. Other ops, and failures on this path,
        // are ignored.
        if (opType == 1417 && result == 0) {
            SettingsManager.getInstance().getMainStore().put("SDKEY_CONFIG_INFO_BAIDU_MARK", Integer.valueOf(1));
        }
    }

    /**
     * A report by type (op 1414): 2060.
     */
    @Override
    public void onResult(String taskFlag, int opType, int result, int type) {
        // The report type is not passed on, so the receiver gets only the task flag and result.
        HandlerManager.getInstance().send(2060, newBundle(taskFlag, result));
    }

    /**
     * A report of a post (op 1404): 2060.
     */
    @Override
    public void onResult(String taskFlag, int opType, int result, int type, String threadId) {
        // The type and threadId are dropped here as well, leaving the same bundle as the other
        // reports under the same number.
        HandlerManager.getInstance().send(2060, newBundle(taskFlag, result));
    }

    /**
     * A praise (op 1422) or a password change (op 6004): 2043.
     */
    @Override
    public void onFailure(String taskFlag, int result) {
        // Both ops share one message number, so the receiver must tell them apart by task flag.
        HandlerManager.getInstance().send(2043, newBundle(taskFlag, result));
    }

    /**
     * The no-disturb request (op 1425): nothing waits for it.
     */
    @Override
    public void onCancel(String taskFlag, int result) {
    }

    /**
     * A chat file upload (RemoteApi.uploadFile: task flag, the message's seq id, the server's path, the
     * destruct time): the own message takes the state and the path under "p" and, once uploaded, goes to
     * its peer (3000007), as a voice message does after its upload (MessageStatusCallback).
     */
    @Override
    public void onResult(final String taskFlag, final int tag, final boolean success, final String path, final int index) {
        // The update runs once the sent-message table's adapter is ready. tag is the seq id the
        // upload was started with.
        ServiceClient.getInstance().queryTable("TPNMessage", new DataTableCallback() {
            @Override
            public void onAdapterReady(DatabaseTableAdapter adapter) {
                SentMessageTable table = (SentMessageTable) adapter;
                // Direction 1 selects the outgoing copy. If no such row exists, the callback ends
                // here, and nothing is stored, sent or announced.
                PNMessage message = table.getBySeqIdAndDirection(tag, 1);
                if (message == null) {
                    return;
                }
                // State 0 on success and -1 on failure, written whatever happens to the path
                // below.
                message.setState((short) (success ? 0 : -1));
                try {
                    // The assist field must parse as JSON. If it does not, the exception skips the
                    // row update and the send, but 2045 is still sent below.
                    JSONObject assist = new JSONObject(message.getAssist());
                    assist.put("p", path);
                    message.setAssist(assist.toString());
                    // The row is written before the send, so the stored message already carries
                    // the server path when it goes out.
                    table.updateBySeqId(message);
                    if (success) {
                        // The send gets the updated assist JSON and the upload's index unchanged.
                        ServiceClient.getInstance().sendSmsMessage(taskFlag, message.getIntId(), "", message,
                                assist.toString(), index);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Bundle bundle = new Bundle();
                // The screen class is the only payload: there is no task flag or result, and it is
                // sent after success and failure alike.
                bundle.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
                HandlerManager.getInstance().send(2045, bundle);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * A zone background (op 1018) is stored for its user and announced with 2097; an empty path
     * is a failed download.
     */
    @Override
    public void onCount(String path, int userId) {
        // An empty path skips storing but still sends 2097, so the receiver learns of the failure
        // from an empty KEY_FILE_PATH.
        if (!TextUtils.isEmpty(path)) {
            ServiceClient.getInstance().queryTable("TZoneBackground", new SaveUserCallback(this, path, userId));
        }
        Bundle bundle = new Bundle();
        bundle.putString("KEY_FILE_PATH", path);
        bundle.putInt("KEY_USER_ID", userId);
        HandlerManager.getInstance().send(2097, bundle);
    }

    /**
     * A report of a received message (op 1421): 2060.
     */
    @Override
    public void onResult(String taskFlag, String threadId, int result) {
        HandlerManager.getInstance().send(2060, newBundle(taskFlag, result));
    }

    /**
     * An uploaded publish attachment (op 3002): 2026.
     */
    @Override
    public void onSecretResult(String taskFlag, int result, SecreatAttach attach) {
        Bundle bundle = newBundle(taskFlag, result);
        bundle.putSerializable("KEY_EXTRA_DATA", attach);
        HandlerManager.getInstance().send(2026, bundle);
    }

    /**
     * The public accounts (op 1064) replace the stored ones; then their new messages are asked for.
     */
    @Override
    public void onCountList(String taskFlag, int result, ArrayList<OfficialAccount> accounts) {
        // A failed reply or a null list leaves the stored accounts untouched and requests nothing
        // further.
        if (result == 0 && accounts != null) {
            // The follow-up asks from the saved time of the newest public-account message, or 0
            // when none is saved.
            ServiceClient.getInstance().queryTable("TPublicAccountInfo", new SaveListCallback(this, accounts));
            // then the accounts' messages since the newest one stored (op 1065)
            RemoteApi.getInstance().queryOsmsUpdate(SettingsManager.getInstance().getUserStore()
                    .getLong("SDKEY_LAST_PUBLIC_ACCOUNT_MSG_MAX_TIME", 0L));
        }
    }

    /**
     * One page of a user's album (op 1423): 2101.
     */
    @Override
    public void onAlbumResult(String taskFlag, int result, int channelId, AlbumDetailInfoList list) {
        Bundle bundle = newBundle(taskFlag, result);
        bundle.putSerializable("KEY_DATA", list);
        HandlerManager.getInstance().send(2101, bundle);
    }

    /**
     * Posts of a topic (op 1410): 2033.
     */
    @Override
    public void onPostedListResult(String taskFlag, int result, boolean hasMore, int count, ArrayList<HoneyPosted> list) {
        // newListBundle supplies the finished flag, the count and the list. This reply adds
        // nothing else.
        Bundle bundle = newListBundle(taskFlag, result, hasMore, count, list);
        HandlerManager.getInstance().send(2033, bundle);
    }

    /**
     * The find feed (op 1401) with its inserted rows ordered by position: 2028.
     */
    @Override
    public void onPostedListResult(String taskFlag, int result, boolean hasMore, int count, ArrayList<HoneyPosted> list,
                                   FindExtraData[] extras) {
        if (extras != null) {
            // Arrays.sort reorders the caller's own array in place before it is packed.
            Arrays.sort(extras, new ItemOrderComparator(this));
        }
        Bundle bundle = newListBundle(taskFlag, result, hasMore, count, list);
        // A null extras array is stored as null.
        bundle.putSerializable("KEY_EXTRAS", extras);
        HandlerManager.getInstance().send(2028, bundle);
    }

    /**
     * Posts of a channel (op 1419): 2082.
     */
    @Override
    public void onPostedResult(String taskFlag, int result, int channelId, boolean hasMore, int count, String tips,
                               String symbol, ArrayList<HoneyPosted> list) {
        Bundle bundle = newListBundle(taskFlag, result, hasMore, count, list);
        bundle.putInt("KEY_CHANNEL_ID", channelId);
        bundle.putString("KEY_TIPS", tips);
        bundle.putString("KEY_SYMBOL", symbol);
        HandlerManager.getInstance().send(2082, bundle);
    }

    /**
     * Posts of one user (op 1402): 2039.
     */
    @Override
    public void onPostedResult(String taskFlag, int targetId, int result, boolean hasMore, int count,
                               ArrayList<HoneyPosted> list, String symbol) {
        // Here result is the third argument and targetId the second, unlike the channel variant.
        Bundle bundle = newListBundle(taskFlag, result, hasMore, count, list);
        bundle.putInt("KEY_USER_ID", targetId);
        bundle.putString("KEY_SYMBOL", symbol);
        HandlerManager.getInstance().send(2039, bundle);
    }

    /**
     * The client configuration (op 1000): its token, its JSON and the time of the fetch are kept
     * in the main store, and the notification settings are read again from it.
     */
    @Override
    public void onJsonResult(int result, int token, JSONObject info) {
        // A failed or empty reply keeps the previous configuration and fetch time.
        if (result != 0 || info == null) {
            return;
        }
        SettingsManager.getInstance().getMainStore().put("SDKEY_CONFIG_INFO_TOKEN", Integer.valueOf(token));
        SettingsManager.getInstance().getMainStore().put("SDKEY_CONFIG_INFO_JSON", info.toString());
        SettingsManager.getInstance().getMainStore().put("SDKEY_LAST_GET_CONFIG_TIME", Long.valueOf(System.currentTimeMillis()));
        // Runs only after all three writes.
        NotificationStarter.getInstance().loadFromConfig();
    }

    @Override
    public void onCount2(String taskFlag, int count) {
    }

    /**
     * The server's background pictures for publishing (op 1010): 2029.
     */
    @Override
    public void onListResult(String taskFlag, int result, ArrayList<String> list) {
        Bundle bundle = newBundle(taskFlag, result);
        bundle.putSerializable("KEY_LIST", list);
        HandlerManager.getInstance().send(2029, bundle);
    }

    /**
     * One page of the honey timeline (op 1420): 2087.
     */
    @Override
    public void onListResult(String taskFlag, int result, ArrayList<HoneyRecord> list, boolean hasMore, long lastId) {
        Bundle bundle = newBundle(taskFlag, result);
        bundle.putSerializable("KEY_LIST", list);
        // KEY_FINISHED is true when no more pages follow. KEY_COMITDT carries lastId.
        bundle.putBoolean("KEY_FINISHED", !hasMore);
        bundle.putLong("KEY_COMITDT", lastId);
        HandlerManager.getInstance().send(2087, bundle);
    }

    /**
     * One page of a public account's messages (op 1066): stored, then 2073.
     */
    @Override
    public void onFailureList(String taskFlag, int result, ArrayList<MsgGroup> list) {
        // The page is stored only on success with a list, but 2073 is sent either way, carrying
        // whatever list came back (null included).
        if (result == 0 && list != null) {
            ServiceClient.getInstance().queryTable("TPublicAccountMsg", new SaveItemsCallback(this, list));
        }
        Bundle bundle = newBundle(taskFlag, result);
        bundle.putSerializable("KEY_DATA_LIST", list);
        HandlerManager.getInstance().send(2073, bundle);
    }

    /**
     * New messages of all public accounts (op 1065): stored, and each account's conversation row
     * updated; 2072 then reloads the conversation list and its count.
     */
    @Override
    public void onCountList2(String taskFlag, int result, ArrayList<MsgGroup> list) {
        if (result == 0 && list != null) {
            // The same list feeds two tables: the messages themselves and each account's
            // conversation row.
            ServiceClient.getInstance().queryTable("TPublicAccountMsg", new SaveMessagesCallback(this, list));
            ServiceClient.getInstance().queryTable("TMessageItem", new UpdatePublicAccountCallback(this, list));
            // 2072 carries no bundle and goes out right after both table requests, only on
            // success.
            HandlerManager.getInstance().send(2072);
        }
    }

    /**
     * A published post (op 1403): 2027, with the server's text for a refused one.
     */
    @Override
    public void onSecretResult(String taskFlag, int result, String threadId, SecreatAttach attach, String commitDt,
                               String content) {
        Bundle bundle = newBundle(taskFlag, result);
        // Only the content text is passed on, and threadId, attach and commitDt are dropped.
        bundle.putString("KEY_CONTENT", content);
        HandlerManager.getInstance().send(2027, bundle);
    }

    /**
     * One goods item (op 1004): 2074.
     */
    @Override
    public void onGoodsResult(String taskFlag, int result, GoodsInfo goodsInfo) {
        Bundle bundle = newBundle(taskFlag, result);
        bundle.putSerializable("KEY_ASSIST", goodsInfo);
        HandlerManager.getInstance().send(2074, bundle);
    }

    /**
     * A page of goods (op 1003): 2044.
     */
    @Override
    public void onGoodsListResult(String taskFlag, int result, boolean hasMore, long lastId, ArrayList<GoodsInfo> list) {
        Bundle bundle = newBundle(taskFlag, result);
        bundle.putSerializable("KEY_LIST", list);
        bundle.putBoolean("KEY_FINISHED", !hasMore);
        // For goods, lastId goes under KEY_DT, not KEY_COMITDT as for the timeline.
        bundle.putLong("KEY_DT", lastId);
        HandlerManager.getInstance().send(2044, bundle);
    }

    /**
     * Every bundle in this class starts with these two keys, except the 2045 and 2097 bundles and
     * 2072, which has none.
     */
    private static Bundle newBundle(String taskFlag, int result) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TASK_FLAG", taskFlag);
        bundle.putInt("KEY_RESULT", result);
        return bundle;
    }

    /**
     * Shared by the post lists. KEY_FINISHED is the inverse of hasMore, so more pages give false.
     */
    private static Bundle newListBundle(String taskFlag, int result, boolean hasMore, int count,
                                        ArrayList<HoneyPosted> list) {
        Bundle bundle = newBundle(taskFlag, result);
        bundle.putBoolean("KEY_FINISHED", !hasMore);
        bundle.putInt("KEY_COUNT", count);
        bundle.putSerializable("KEY_LIST", list);
        return bundle;
    }
}
