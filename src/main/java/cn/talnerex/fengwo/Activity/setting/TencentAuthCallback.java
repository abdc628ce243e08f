package cn.talnerex.fengwo.Activity.setting;

import java.util.Map;

import cn.talnerex.fengwo.callback.MapCallback;

class TencentAuthCallback implements MapCallback {

    final UnBindTencentAct activity;

    TencentAuthCallback(UnBindTencentAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthResult(Map<String, String> stringStringMap) {
        activity.showUserInfo(stringStringMap);
    }
}
