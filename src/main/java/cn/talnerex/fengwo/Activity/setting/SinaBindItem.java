package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;
import android.content.Intent;

import cn.talnerex.fengwo.Activity.setting.item.SettingItem;
import cn.talnerex.fengwo.service.auth.BindManager;
import com.weibo.sdk.android.a.a;

/**
 * Sina row; unbinds if bound, otherwise starts authorization for type 5.
 */
class SinaBindItem extends SettingItem {
    final MyAccountAct activity;
    SinaBindItem(MyAccountAct activity, int titleId, int iconId, final boolean switchStyle){
        super(titleId, iconId, switchStyle);
        this.activity = activity;
    }
    @Override
    public void onClick(Context context) {
        if (activity.sinaBinding.isBound()){
            Intent intent = new Intent(activity, UnBindSinaAct.class);
            activity.startActivity(intent);
        } else {
            BindManager authManager = BindManager.getInstance();
            // The result arrives later in SinaAuthCallback.
            authManager.authorize(activity, 5, new SinaAuthCallback(this, authManager));
            
            // The token is read right after authorize is started, so it may not be the final one.
            activity.weiboToken = (a) BindManager.getInstance().getHandler(5).getToken();
        }
    }
};
