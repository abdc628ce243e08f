/*
 * Passes the Tencent user info map, fetched after a successful authorization, to the unbind
 * screen, reaching the activity through the choice callback that created it.
 */
package cn.talnerex.fengwo.Activity.setting;

import java.util.Map;

import cn.talnerex.fengwo.callback.MapCallback;

class TencentInfoCallback implements MapCallback {

    final TencentBindChoiceCallback bindChoice;

    TencentInfoCallback(TencentBindChoiceCallback bindChoice) {
        this.bindChoice = bindChoice;
    }

    @Override
    public void onMapLoaded(Map<String, String> stringStringMap) {
        bindChoice.activity.handleTencentUser(stringStringMap);
    }
}
