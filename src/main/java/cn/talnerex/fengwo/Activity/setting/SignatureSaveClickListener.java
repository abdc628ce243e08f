/*
 * Save button of the signature editor. It compares the trimmed text with the original signature:
 * if they differ, it asks the activity to confirm saving a one-entry signature map; otherwise it
 * just closes the editor.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Signature save button click listener
 */
class SignatureSaveClickListener implements View.OnClickListener {

    private final PersonalSignatureEditAct activity;

    SignatureSaveClickListener(PersonalSignatureEditAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String contentString = activity.signatureEdit.getText().toString().trim();
        // A change in leading or trailing whitespace alone counts as unchanged, because the text
        // is trimmed before the comparison.
        if (!contentString.equals(activity.originalSignature)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("signature", contentString);
            activity.confirmSave(params);
        } else {
            activity.finish();
        }
    }
}
