/*
 * Callback for a friend row's button, given the row view, friend and list mode.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;

import cn.talnerex.fengwo.model.Friend;

public interface FriendAddListener {
    public void onClick(View view, Friend friend,int listmod);
}
