/*
 * Forwards the user info map from a Tencent authorization straight to the unbind screen's
 * handleTencentUser.
 */
package cn.talnerex.fengwo.Activity.setting;

import java.util.Map;

import cn.talnerex.fengwo.callback.MapCallback;

class TencentAuthCallback implements MapCallback {

    final UnBindTencentAct activity;

    TencentAuthCallback(UnBindTencentAct activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded(Map<String, String> stringStringMap) {
        activity.handleTencentUser(stringStringMap);
    }
}
