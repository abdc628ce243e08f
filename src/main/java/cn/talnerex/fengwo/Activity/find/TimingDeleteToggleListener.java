/*
 * Toggles the timed-delete option on the private talk publish screen. The stored
 * SDKEY_PUBLISH_TIMING_DELETE_MARK flag (default false) picks the direction, and the opposite
 * value is written back. Each click also logs an event, shows a short message and switches the
 * button's icon and text color.
 */
package cn.talnerex.fengwo.Activity.find;

import android.graphics.Color;
import android.view.View;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.service.NotificationStarter;
import cn.talnerex.fengwo.service.SettingsManager;

class TimingDeleteToggleListener implements View.OnClickListener {
    final PublishPrivateTalkAct activity;

    TimingDeleteToggleListener(PublishPrivateTalkAct activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        // Unlike the allow-call toggle, no activity field mirrors this state, so the stored flag
        // is its only record.
        if(SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_PUBLISH_TIMING_DELETE_MARK", false)) {
            PNApplication.logEvent("6", "点击取消定时删");
            this.activity.sendErrorResource(StringResourceIds.qu_xiao_hua_ti_zi_dsc);
            this.activity.timingDeleteView.setCompoundDrawablesWithIntrinsicBounds(0, DrawableIds.ic_timing_delete_normal, 0, 0);
            this.activity.timingDeleteView.setTextColor(Color.parseColor("#6D6D6D"));
            SettingsManager.getInstance().getUserStore().put("SDKEY_PUBLISH_TIMING_DELETE_MARK", Boolean.valueOf(false));
        }
        else {
            PNApplication.logEvent("6", "点击定时删");
            // The message fills in the hour count from NotificationStarter, so it follows that
            // setting rather than a fixed value.
            this.activity.sendErrorMessage(this.activity.getString(StringResourceIds.hua_ti_si_xiao_shi_hzdsc, new Object[]{Integer.valueOf(NotificationStarter.getInstance().getTimingDeleteHours())}));
            this.activity.timingDeleteView.setCompoundDrawablesWithIntrinsicBounds(0, DrawableIds.ic_timing_delete_pressed, 0, 0);
            this.activity.timingDeleteView.setTextColor(Color.parseColor("#FF7200"));
            SettingsManager.getInstance().getUserStore().put("SDKEY_PUBLISH_TIMING_DELETE_MARK", Boolean.valueOf(true));
        }
    }
}
