/*
 * Toggles the allow-call option on the private talk publish screen. The stored
 * SDKEY_PUBLISH_ALLOW_CALL flag, defaulting to false, decides which way each click goes. The
 * button icon, text color, the activity's allowCall value and the stored flag are then all
 * switched to the opposite state.
 */
package cn.talnerex.fengwo.Activity.find;

import android.graphics.Color;
import android.view.View;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.service.SettingsManager;

class AllowCallToggleListener implements View.OnClickListener {
    final PublishPrivateTalkAct activity;

    AllowCallToggleListener(PublishPrivateTalkAct activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        // Stored true means turning it off: grey text, normal icon, allowCall 0; otherwise #FF7200
        // text, selected icon, allowCall 1, so the stored flag and allowCall agree after every
        // click.
        if(SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_PUBLISH_ALLOW_CALL", false)) {
            PNApplication.logEvent("6", "点击禁止电话");
            this.activity.sendErrorResource(StringResourceIds.jin_zhi_ta_tong_guo_hua_ti);
            this.activity.allowCallView.setCompoundDrawablesWithIntrinsicBounds(0, DrawableIds.ic_allow_call_normal, 0, 0);
            this.activity.allowCallView.setTextColor(Color.parseColor("#6D6D6D"));
            SettingsManager.getInstance().getUserStore().put("SDKEY_PUBLISH_ALLOW_CALL", Boolean.valueOf(false));
            this.activity.allowCall = 0;
        }
        else {
            PNApplication.logEvent("6", "点击允许电话");
            this.activity.sendErrorResource(StringResourceIds.yun_xu_ta_tong_guo_hua_ti);
            this.activity.allowCallView.setCompoundDrawablesWithIntrinsicBounds(0, DrawableIds.ic_allow_call_selected, 0, 0);
            this.activity.allowCallView.setTextColor(Color.parseColor("#FF7200"));
            SettingsManager.getInstance().getUserStore().put("SDKEY_PUBLISH_ALLOW_CALL", Boolean.valueOf(true));
            this.activity.allowCall = 1;
        }
    }
}
