/*
 * Handles the user info returned after a successful ThirdPartyLoginCallback: the "id" entry is
 * stored as the login activity's sinaOpenId and sent for account verification with type 5.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.callback.MapCallback;
import cn.talnerex.fengwo.service.ServiceClient;

import java.util.Map;

class IdCallback implements MapCallback
{
    final ThirdPartyLoginCallback parent;

    IdCallback(ThirdPartyLoginCallback _parent)
    {
        this.parent = _parent;
    }
    
    @Override
    public void onMapLoaded(Map<String, String> result)
    {
        // A null map or one without "id" ends the flow silently.
        if (result != null && result.containsKey("id")) {
            parent.activity.sinaOpenId =
                    result.get("id");
            ServiceClient.getInstance().sendAccountVerify(parent.activity.sinaOpenId,
                    (byte)5);
        }
    }
}
