/*
 * After a flag 4098 download, acts only if the file is the current zone background. It then
 * recompresses the file in place, sends message 2096, and queues an upload of it under flag 259 to
 * the blog file url. A download to any other path changes nothing.
 */
package cn.talnerex.fengwo.service.operation;

import cn.talnerex.fengwo.common.Typed.EImageType;
import cn.talnerex.fengwo.model.HttpOperation;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.utils.BitmapUtils;
import cn.talnerex.fengwo.utils.DeviceUtils;
import cn.talnerex.fengwo.utils.StringUtils;

import org.json.JSONObject;

public class ZoneBackgroundUpdateHandler implements OperationHandler {
    @Override
    public void onStart(HttpOperation operation, int count) {

    }

    @Override
    public void onComplete(HttpOperation operation, int count, JSONObject response) {
        String oldPath = SettingsManager.getInstance().getUserStore().getString("SDKEY_ZONE_BACKGROUND");
        if (operation.getFilePath().equals(oldPath)) {
            // recompress the current background in place
            BitmapUtils.compressAndSave(EImageType.JPEG, oldPath, oldPath, DeviceUtils.getScreenWidth(), DeviceUtils.getScreenWidth());
            HandlerManager.getInstance().send(2096);
            String url = RemoteApi.getBlogFileUrl();
            // With no blog url the upload is skipped. Because clearExisting is true, the new
            // upload replaces any queued 259 operations.
            if (!StringUtils.isBlank(url)) {
                NetworkMonitor.getInstance().submit(true, 259, url, oldPath, "");
            }
        }
    }

    @Override
    public boolean isAsync() {
        return false;
    }
}
