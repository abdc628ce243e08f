/*
 * Handles user info after a successful PhoneLoginCallback: the "uid" entry becomes the login
 * activity's tencentOpenId and is sent for account verification with type 4, while a null map or
 * missing key does nothing.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.callback.MapCallback;
import cn.talnerex.fengwo.service.ServiceClient;

import java.util.Map;

class UidCallback implements MapCallback
{
    final PhoneLoginCallback parent;
    
    UidCallback(PhoneLoginCallback _parent)
    {
        this.parent = _parent;
    }
    
    @Override
    public void onMapLoaded(Map<String, String> map)
    {
        if (map != null && map.containsKey("uid")) {
            parent.activity.tencentOpenId = map.get("uid");
            ServiceClient.getInstance().sendAccountVerify(parent.activity.tencentOpenId, (byte)4);
        }
    }
}
