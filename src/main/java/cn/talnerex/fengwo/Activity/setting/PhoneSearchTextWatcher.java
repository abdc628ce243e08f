/*
 * Keeps the contact search box's icons in step with its text and refilters the contact list after
 * every edit.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Search edit text watcher
 */
class PhoneSearchTextWatcher implements TextWatcher {

    private final PhoneContactAct activity;

    PhoneSearchTextWatcher(PhoneContactAct activity) {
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
        // Non-empty text swaps the search icon for the clear button, and empty text swaps them
        // back; the filter runs in both cases, including after the clear button empties the field.
        if (s.length() > 0) {
            activity.searchIcon.setVisibility(View.GONE);
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.searchIcon.setVisibility(View.VISIBLE);
            activity.clearButton.setVisibility(View.GONE);
        }
        activity.filterContacts();
    }
}
