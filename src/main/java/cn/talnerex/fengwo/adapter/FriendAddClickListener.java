/*
 * Forwards a row button click to the adapter's FriendAddListener. It passes the row view the
 * listener was built for, the friend, and the adapter's list mode as read at click time.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;

import cn.talnerex.fengwo.model.Friend;

class FriendAddClickListener implements View.OnClickListener {

    final BlackListAdapter adapter;

    final View view;

    final Friend friend;

    FriendAddClickListener(BlackListAdapter adapter, View view, Friend friend) {
        this.adapter = adapter;
        this.view = view;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onClick(view, friend,  adapter.listMode);
    }
}
