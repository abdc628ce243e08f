/*
 * Clear button for the contact search box; it empties the field only when it has text, and setText
 * then fires the field's text watchers.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

/**
 * Clear text button click listener
 */
class ClearTextClickListener implements View.OnClickListener {

    private final PhoneContactAct activity;

    ClearTextClickListener(PhoneContactAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.searchEdit.getText().length() > 0) {
            activity.searchEdit.setText("");
        }
    }
}
