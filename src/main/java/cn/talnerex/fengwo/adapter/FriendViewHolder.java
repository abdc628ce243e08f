/*
 * Caches a friend row's name, section divider and avatar views, with the adapter that built the
 * row.
 */
package cn.talnerex.fengwo.adapter;

import android.widget.TextView;

import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;

class FriendViewHolder {
    TextView nameView;
    TextView dividerView;
    SimpleAsyncImageView avatarView;

    final FriendListAdapter adapter;

    FriendViewHolder(FriendListAdapter adapter) {
        this.adapter = adapter;
    }
}
