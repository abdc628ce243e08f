/*
 * Applies the signature editor's input rules after each edit. It trims surrounding whitespace,
 * keeps the text within the activity's maxLength, refreshes the clear button and counter, and
 * updates the save state.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Text change listener for signature input
 */
class SignatureTextWatcher implements TextWatcher {

    private final PersonalSignatureEditAct activity;

    SignatureTextWatcher(PersonalSignatureEditAct activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String contentString = s.toString().trim();
        // setText here re-enters this watcher with the trimmed text, and the cursor is moved to
        // the end so typing continues after it.
        if (!contentString.equals(s.toString())) {
            activity.signatureEdit.setText(contentString);
            activity.signatureEdit.setSelection(contentString.length());
        }
        int length = s.toString().length();
        // A maxLength of 0 or less disables the limit. Over the limit, one trailing character is
        // dropped per pass and setText re-enters the watcher until the text fits; e.g. a limit of
        // 30 with 32 characters pasted takes two passes.
        if (activity.maxLength > 0 && length > activity.maxLength) {
            String tempString = s.toString();
            if (length > activity.maxLength) {
                tempString = tempString.substring(0, tempString.length() - 1);
                tempString.length();
            }
            activity.signatureEdit.setText(tempString);
            activity.signatureEdit.setSelection(tempString.length());
        } else {
            // The clear button and counter update only within the limit; the counter shows the
            // length followed by countSuffix.
            if (activity.signatureEdit.getText().toString().length() == 0) {
                activity.clearButton.setVisibility(View.GONE);
            } else {
                activity.clearButton.setVisibility(View.VISIBLE);
            }
            String countString = length + activity.countSuffix;
            activity.countText.setText(countString);
        }
        // Runs on every pass, including the re-entrant ones triggered by setText above, so the
        // save state ends up matching the final text.
        activity.refreshSaveState();
    }
}
