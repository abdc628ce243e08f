/*
 * Click listener that closes the recent-online filter popup without saving the filter or reloading
 * the list.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.View;

class DismissOnlyClickListener implements View.OnClickListener {
    final RecentOnlineAct activity;

    DismissOnlyClickListener(RecentOnlineAct act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.filterPopup.dismiss();
    }
}
