/*
 * Turns a JSON reply for flag 65539 into a follow-up download. When the reply's error code is 0
 * and it names a background, that file is fetched to the zone background path under flag 4099,
 * replacing queued 4099 operations.
 */
package cn.talnerex.fengwo.service.operation;

import cn.talnerex.fengwo.model.HttpOperation;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.utils.StringUtils;

import org.json.JSONObject;

public class CdnBackgroundHandler implements OperationHandler {
    @Override
    public void onStart(HttpOperation operation, int count) {

    }

    @Override
    public void onComplete(HttpOperation operation, int count, JSONObject response) {
        if (response != null && RemoteApi.toErrorCode(response.toString()) == 0) {
            int authorId = response.optInt("author_id");
            String bgName = response.optString("bg_name");
            if (!StringUtils.isBlank(bgName)) {
                String url = "http://static.example/2003/" + authorId + "/" + bgName;
                String backgroundPath = SdCardManager.getZoneBackgroundPath();
                NetworkMonitor.getInstance().submit(true, 4099, url, backgroundPath, "");
            }
        }
    }

    @Override
    public boolean isAsync() {
        // Being async, the operation completes whatever its reply code, so onComplete makes its
        // own error check.
        return true;
    }
}
