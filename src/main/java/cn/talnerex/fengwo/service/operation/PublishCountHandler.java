/*
 * Stores publish counts from a flag 65537 JSON reply into the user store, then sends message 2048.
 * The total comes from count, and per-channel counts come from the channel_count array.
 */
package cn.talnerex.fengwo.service.operation;

import android.util.SparseIntArray;

import cn.talnerex.fengwo.model.HttpOperation;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.SettingsManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublishCountHandler implements OperationHandler {
    @Override
    public void onStart(HttpOperation operation, int count) {

    }

    @Override
    public void onComplete(HttpOperation operation, int count, JSONObject response) {
        try {
            // A missing count stores -1.
            int publishTotal = response.optInt("count", -1);
            SparseIntArray publishCountArray = new SparseIntArray();
            // A missing or non-array channel_count throws, so nothing is stored and no message is
            // sent.
            JSONArray channelArray = response.getJSONArray("channel_count");
            if (channelArray != null) {
                int arrayLength = channelArray.length();
                for (int i = 0; i < arrayLength; i++) {
                    JSONObject channelObject = channelArray.getJSONObject(i);
                    int channelId = channelObject.optInt("channel_id", -1);
                    // Entries without a channel_id, or with a negative one, are skipped.
                    if (channelId >= 0) {
                        publishCountArray.put(channelId, channelObject.optInt("count", 0));
                    }
                }
            }
            // Example: channel_count [{channel_id:4,count:3},{channel_id:7,count:2}] gives 3 here
            // and 0 for channel 5, because unlisted channels default to 0.
            int chatCount = publishCountArray.get(4, 0);
            int zoneCount = publishCountArray.get(5, 0);
            // update publish count
            SettingsManager.getInstance().getUserStore().put("KEY_PUBLISH_COUNT", Integer.valueOf(publishTotal));
            SettingsManager.getInstance().getUserStore().put("SDKEY_PUBLISH_PRIVATE_TALK_COUNT", Integer.valueOf(chatCount));
            SettingsManager.getInstance().getUserStore().put("SDKEY_PUBLISH_ALBUM_PICTURE_COUNT", Integer.valueOf(zoneCount));
            HandlerManager.getInstance().send(2048);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isAsync() {
        return false;
    }
}
