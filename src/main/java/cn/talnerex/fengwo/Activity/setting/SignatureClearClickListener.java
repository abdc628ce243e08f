/*
 * Empties the field through setText, which fires its TextWatcher just as typing would.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

/**
 * Empties the signature field.
 */
class SignatureClearClickListener implements View.OnClickListener {
    private final PersonalSignatureEditAct activity;

    SignatureClearClickListener(PersonalSignatureEditAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.signatureEdit.setText("");
    }
}
