/*
 * Dialog button handler that enters no-disturb mode: logs the event, queries login with an empty
 * string, sends request 2000011, stores the flag and finishes the activity.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.DialogInterface;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.SettingsManager;

class NoDisturbDialogListener implements DialogInterface.OnClickListener {
    final VoiceCallDetailAct owner;

    NoDisturbDialogListener(VoiceCallDetailAct act) {
        this.owner = act;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        PNApplication.logEvent("5", "点击免打扰");
        RemoteApi.getInstance().queryLogin("");
        ServiceClient.getInstance().sendRequest2000011();
        // Stored as true under SDKEY_IS_NO_DISTURBING_MODEL in the user store before finishing.
        SettingsManager.getInstance().getUserStore().put("SDKEY_IS_NO_DISTURBING_MODEL", true);
        owner.finish();
    }
}
