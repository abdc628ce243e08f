/*
 * Save button of the profile save dialog. It collects the changed fields from the activity; if
 * there are any, it clears closeAfterSave, shows a large progress dialog and sends the fields as a
 * JSON string through the service client.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

import java.util.Map;

import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.http.HttpJsonParser;

/**
 * Dialog click listener that submits the changed profile fields
 */
class ProfileSubmitClickListener implements DialogInterface.OnClickListener {

    private final PersonalProfileAct activity;

    ProfileSubmitClickListener(PersonalProfileAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Map map = activity.getChangedFields();
        // With no changed fields nothing is sent, no progress dialog appears and closeAfterSave
        // keeps its value.
        if(!map.isEmpty()){
            activity.closeAfterSave = false;
            activity.showLoadingDialog(TipDialog.PROGRESS_LARGE,0);
            ServiceClient.getInstance().sendAssist(HttpJsonParser.mapToJsonString(map));
        }

    }
}
