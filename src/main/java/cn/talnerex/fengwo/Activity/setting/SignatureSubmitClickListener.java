/*
 * Sends the trimmed signature straight to the service as a one-entry JSON map, with no comparison
 * to the original and no confirmation. It shows a large progress dialog with message resource 0.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.http.HttpJsonParser;

/**
 * Signature submit button click listener
 */
class SignatureSubmitClickListener implements View.OnClickListener {

    private final PersonalSignatureEditAct activity;

    SignatureSubmitClickListener(PersonalSignatureEditAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Empty or whitespace-only input is sent as an empty signature.
        String contentString = activity.signatureEdit.getText().toString().trim();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("signature", contentString);
        activity.showLoadingDialog(TipDialog.PROGRESS_LARGE, 0);
        ServiceClient.getInstance().sendAssist(HttpJsonParser.mapToJsonString(params));
    }
}
