/*
 * Removes the chosen location after the user confirms. The label goes back to the placeholder
 * text, locationText and hasLocation are cleared, the delete icon is swapped for the add icon, and
 * the stored location mark is set to false.
 */
package cn.talnerex.fengwo.Activity.find;

import android.content.DialogInterface;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.service.SettingsManager;

class LocationClearListener implements DialogInterface.OnClickListener {
    final LocationClickListener listener;

    LocationClearListener(LocationClickListener listener) {
        super();
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Restoring this exact string matters because LocationClickListener compares the label
        // with it to pick the add branch.
        this.listener.activity.locationView.setText(StringResourceIds.tian_jia_wei_zhi_xx);
        this.listener.activity.locationText = "";
        this.listener.activity.hasLocation = false;
        this.listener.activity.locationView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_publish_location, 0, DrawableIds.ic_add_location, 0);
        SettingsManager.getInstance().getUserStore().put("SDKEY_PUBLISH_LOCATION_MARK", Boolean.valueOf(false));
    }
}
