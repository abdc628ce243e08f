/*
 * Applies the profile editor's input rules after each edit. It trims surrounding whitespace, keeps
 * the text within the activity's maxLength and refreshes the clear button and length counter.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Text change listener for profile editor
 */
class ProfileEditorTextWatcher implements TextWatcher {

    private final ProfileEditorAct activity;

    ProfileEditorTextWatcher(ProfileEditorAct activity) {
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
        // Calling setText inside afterTextChanged runs this watcher again with the new text, so
        // later checks see the trimmed value; the cursor is moved to the end.
        if (!contentString.equals(s.toString())) {
            activity.editText.setText(contentString);
            activity.editText.setSelection(contentString.length());
        }
        int length = s.toString().length();
        // A maxLength of 0 or less disables the limit. Over the limit, each pass drops one
        // trailing character and setText re-enters the watcher until the text fits; e.g. a limit
        // of 10 with 12 characters pasted takes two passes.
        if (activity.maxLength > 0 && length > activity.maxLength) {
            String tempString = s.toString();
            if (length > activity.maxLength) {
                tempString = tempString.substring(0, tempString.length() - 1);
                tempString.length();
            }
            activity.editText.setText(tempString);
            activity.editText.setSelection(tempString.length());
        } else {
            // The clear button and counter update only when the text is within the limit; the
            // counter shows the length followed by lengthSuffix, e.g. 7 plus the suffix.
            if (activity.editText.getText().toString().length() == 0) {
                activity.clearButton.setVisibility(View.GONE);
            } else {
                activity.clearButton.setVisibility(View.VISIBLE);
            }
            String countString = length + activity.lengthSuffix;
            activity.lengthCounter.setText(countString);
        }
    }
}
