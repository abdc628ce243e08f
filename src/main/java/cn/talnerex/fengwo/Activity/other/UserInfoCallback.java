/*
 * Fills CompleteUserDetailAct from WeiboService's static nickname, gender and avatar URL once a
 * user info load returns a non-empty map, after dismissing the activity's dialogs.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.callback.MapCallback;
import cn.talnerex.fengwo.service.thirdparty.WeiboService;

import java.util.Map;

class UserInfoCallback implements MapCallback
{
    final CompleteUserDetailAct activity;
    UserInfoCallback(CompleteUserDetailAct _activity)
    {
        this.activity = _activity;
    }
    
    @Override
    public void onMapLoaded(Map<String, String> result)
    {
        activity.dismissAllDialogs();
        // The map itself only signals success; its entries are not read.
        if (result.size() != 0) {
            activity.nickname = WeiboService.nickname;
            activity.gender = WeiboService.gender;
            activity.avatarUrl = WeiboService.avatarUrl;
            activity.applyProfile();
        }
    }
}
