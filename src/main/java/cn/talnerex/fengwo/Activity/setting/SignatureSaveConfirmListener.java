/*
 * Confirm button of the signature save dialog. It shows a large progress dialog with the saving
 * message and sends the prepared parameter map as JSON through the service client.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

import java.util.Map;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.http.HttpJsonParser;

/**
 * Confirm listener for signature save dialog
 */
class SignatureSaveConfirmListener implements DialogInterface.OnClickListener {

    private final PersonalSignatureEditAct activity;
    /**
     * Captured at construction, so edits made in the text box after the dialog opened are not part
     * of what gets sent.
     */
    private final Map params;

    SignatureSaveConfirmListener(PersonalSignatureEditAct activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showLoadingDialog(TipDialog.PROGRESS_LARGE, StringResourceIds.qian_ming_bao_cun_zhong);
        ServiceClient.getInstance().sendAssist(HttpJsonParser.mapToJsonString(params));
    }
}
