/*
 * Caches a black-list row's title, avatar, name and button views, and the adapter that created the
 * row.
 */
package cn.talnerex.fengwo.adapter;

import android.widget.Button;
import android.widget.TextView;

import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;

class BlackListViewHolder {


    TextView titleView;
    SimpleAsyncImageView avatarView;
    TextView nameView;
    Button addButton;

    final BlackListAdapter adapter;

    BlackListViewHolder(BlackListAdapter adapter) {
        this.adapter = adapter;
    }
}
