/*
 * Opens the system location source settings from a dialog button; any failure to start it, such as
 * no activity handling the action, is swallowed, so the click then does nothing.
 */
package cn.talnerex.fengwo.Activity.find;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsListener implements DialogInterface.OnClickListener {
    final PublishPrivateTalkAct activity;

    LocationSettingsListener(PublishPrivateTalkAct activity) {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            this.activity.startActivity(intent);
        }
        catch(Exception ignored) {
        }
    }
}
