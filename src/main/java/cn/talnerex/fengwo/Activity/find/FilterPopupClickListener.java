/*
 * Opens the recent-online filter popup directly below the container of the given ItemViews, after
 * first restoring the saved filter state into it.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.View;

import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.PNApplication;

class FilterPopupClickListener implements View.OnClickListener {
    final RecentOnlineAct activity;
    final ItemViews anchor;

    FilterPopupClickListener(RecentOnlineAct act, ItemViews anchor) {
        activity = act;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View view) {
        // The event is logged only if the popup is not already showing, so a click while it is
        // open does not count again.
        if (!activity.filterPopup.isShowing()){
            PNApplication.logEvent("16", "筛选-最新在线");
        }
        activity.restoreFilterState();
        activity.filterPopup.showAsDropDown(anchor.container,0,0);
    }
}
