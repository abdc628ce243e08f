/*
 * Acts on any dialog button, since which is not checked: it builds assist data and a message with
 * argument 0 and sends a string resource's text through the activity's sendText with the flag
 * true.
 */
package cn.talnerex.fengwo.Activity.message;

import android.content.DialogInterface;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.model.PNMessage;

import org.json.JSONObject;

class InviteDialogClickListener implements DialogInterface.OnClickListener {
    final SingleMessageDetailAct activity;

    InviteDialogClickListener(SingleMessageDetailAct a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        JSONObject assist = activity.createAssistJson(0);
        PNMessage message = activity.createMessage(0);
        String msgContent = activity.getString(StringResourceIds.wo_yao_qing_ni_shi_yong_fmylndbbtdl);
        activity.sendText(msgContent, true, assist, message);
    }
}
