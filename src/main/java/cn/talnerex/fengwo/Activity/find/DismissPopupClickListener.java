/*
 * Closes the recent-online filter popup on click, leaving the saved filter state and the list
 * untouched.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
    final RecentOnlineAct activity;

    DismissPopupClickListener(RecentOnlineAct act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.filterPopup.dismiss();
    }
}
