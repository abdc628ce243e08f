/*
 * After a flag 4099 download, records the downloaded file as the zone background in the user store
 * and sends message 2096. CdnBackgroundHandler submits such downloads.
 */
package cn.talnerex.fengwo.service.operation;

import cn.talnerex.fengwo.model.HttpOperation;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.SettingsManager;

import org.json.JSONObject;

public class ZoneBackgroundSaveHandler implements OperationHandler {
    @Override
    public void onStart(HttpOperation operation, int count) {

    }

    @Override
    public void onComplete(HttpOperation operation, int count, JSONObject response) {
        SettingsManager.getInstance().getUserStore().put("SDKEY_ZONE_BACKGROUND", operation.getFilePath());
        HandlerManager.getInstance().send(2096);
    }

    @Override
    public boolean isAsync() {
        return false;
    }
}
