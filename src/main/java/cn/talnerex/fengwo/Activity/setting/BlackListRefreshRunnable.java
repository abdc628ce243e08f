/*
 * Runs on the UI thread to show either the empty view or the blocked-friends list, building a new
 * BlackListAdapter over the friends list each time that list is non-empty.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

import cn.talnerex.fengwo.adapter.BlackListAdapter;

class BlackListRefreshRunnable implements Runnable {

    final BlackListLoadTask loader;
    final BlackListAct activity;

    BlackListRefreshRunnable(BlackListLoadTask loader, BlackListAct activity) {
        this.loader = loader;
        this.activity = activity;
    }

    @Override
    public void run() {
        // An empty list hides the list view entirely instead of showing an empty adapter.
        if (activity.friends.size() == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        } else {
            activity.emptyView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            activity.adapter = new BlackListAdapter(loader.activity, -2, loader.activity.friends);
            // The activity is registered as the adapter's add-click listener, so it must implement
            // that listener type.
            activity.adapter.setOnAddClickListener(loader.activity);
            activity.listView.setAdapter(loader.activity.adapter);
        }
    }
}
