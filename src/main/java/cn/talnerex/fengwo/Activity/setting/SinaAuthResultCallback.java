/*
 * When the fetched map has an id, stores it in tencentToken, posts BindWaitRunnable to the UI
 * thread, and sends the id as account type 5.
 */
package cn.talnerex.fengwo.Activity.setting;

import java.util.Map;

import cn.talnerex.fengwo.callback.MapCallback;
import cn.talnerex.fengwo.service.ServiceClient;

class SinaAuthResultCallback implements MapCallback{
    final SinaAuthCallback parent;
    SinaAuthResultCallback(SinaAuthCallback parent){
        this.parent = parent;
    }
    @Override
    public void onMapLoaded(Map<String, String> result) {
        // A null map or one without an id key ends the bind with nothing sent.
        if(result == null || !result.containsKey("id")){
            return;
        }
        
        parent.parent.activity.tencentToken = result.get("id");
        parent.parent.activity.runOnUiThread(new BindWaitRunnable(this));

        ServiceClient.getInstance().sendTypedAccount(
                parent.parent.activity.tencentToken, (byte) 5);
        // pendingType is static on MyAccountAct and is set only after the account has been sent.
        MyAccountAct.pendingType = 5;
    }

};
