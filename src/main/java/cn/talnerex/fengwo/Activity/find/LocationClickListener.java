/*
 * Handles taps on the location label of the private talk publish screen. When the label shows the
 * add-location placeholder, it tries to fill in the current location name; otherwise it asks for
 * confirmation and hands removal to LocationClearListener. The stored SDKEY_PUBLISH_LOCATION_MARK
 * flag is set true on every add attempt that is not diverted to the permission dialog.
 */
package cn.talnerex.fengwo.Activity.find;

import android.app.AlertDialog;
import android.view.View;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.utils.LocationUtils;
import cn.talnerex.fengwo.utils.StringUtils;

class LocationClickListener implements View.OnClickListener {
    final PublishPrivateTalkAct activity;

    LocationClickListener(PublishPrivateTalkAct activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        // The trimmed label is compared with the placeholder string, so the branch depends on the
        // text shown rather than on hasLocation.
        if(this.activity.getString(StringResourceIds.tian_jia_wei_zhi_xx).equals(this.activity.locationView.getText().toString().trim())) {
            String name = this.activity.getLocationName();
            boolean located = true;
            if(StringUtils.isBlank(name)) {
                // With GPS off and the SDKEY_SHOW_GPS_DIALOG setting on (default true), the
                // permission dialog is shown; otherwise a failure prompt appears, yet the mark is
                // still stored as true.
                if(!LocationUtils.isGpsEnabled(this.activity) && SettingsManager.getInstance().getUserStore().getBoolean("SDKEY_SHOW_GPS_DIALOG", true)) {
                    this.activity.showLocationPermissionDialog();
                    located = false;
                }
                else {
                    this.activity.showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, StringResourceIds.wei_zhi_huo_qu_shi_bai);
                    this.activity.postDefaultDelayed();
                    SettingsManager.getInstance().getUserStore().put("SDKEY_PUBLISH_LOCATION_MARK", Boolean.valueOf(true));
                    located = false;
                }
            }
            else {
                this.activity.locationText = name;
                this.activity.locationView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_publish_location, 0, DrawableIds.ic_delete_location, 0);
                this.activity.locationView.setText(this.activity.locationText);
                SettingsManager.getInstance().getUserStore().put("SDKEY_PUBLISH_LOCATION_MARK", Boolean.valueOf(true));
            }

            // True only when a location name was found.
            this.activity.hasLocation = located;
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.getContext());
            builder.setTitle(StringResourceIds.ti_shi);
            builder.setMessage(StringResourceIds.ni_que_ding_yao_shan_cwz);
            builder.setPositiveButton(StringResourceIds.que_ding, new LocationClearListener(this));
            // A null listener makes this button only dismiss the dialog.
            builder.setNegativeButton(StringResourceIds.qu_xiao, null);
            builder.create().show();
        }
    }
}
