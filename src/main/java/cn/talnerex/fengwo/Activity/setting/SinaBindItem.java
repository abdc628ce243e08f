/*
 * Account row for binding account type 5: if sinaItem reports bound it opens UnBindSinaAct,
 * otherwise it starts a BindManager login whose success flows through SinaAuthCallback and then
 * SinaAuthResultCallback.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;
import android.content.Intent;

import cn.talnerex.fengwo.Activity.setting.item.SettingItem;
import cn.talnerex.fengwo.service.thirdparty.BindManager;
import com.weibo.sdk.android.a.a;

class SinaBindItem extends SettingItem {
    final MyAccountAct activity;
    SinaBindItem(MyAccountAct activity, int titleId, int iconId, final boolean switchStyle){
        super(titleId, iconId, switchStyle);
        this.activity = activity;
    }
    @Override
    public void onClick(Context context) {
        if (activity.sinaItem.isBound()){
            Intent intent = new Intent(activity, UnBindSinaAct.class);
            activity.startActivity(intent);
        } else {
            // The same BindManager instance goes into SinaAuthCallback so the fetch step uses it.
            BindManager authManager = BindManager.getInstance();
            authManager.login(activity, 5, new SinaAuthCallback(this, authManager));
            
            // The SSO handler is kept so onActivityResult can hand it the authorization result.
            activity.weiboAuth = (a) BindManager.getInstance().getPlatform(5).getData();
        }
    }
};
