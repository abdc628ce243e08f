/*
 * Caches a row's child views, found once in MessageListAdapter.newView and stored as the row's tag
 * so bindView need not look them up again.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;
import android.widget.TextView;

import cn.talnerex.fengwo.custom_view.IntimacyView;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;

/**
 * The views of one conversation row.
 */
public class MessageItemHolder {

    public SimpleAsyncImageView avatarView;
    public TextView nameView;
    public TextView contentView;
    public TextView timeView;
    public TextView unreadCountView;
    public View tracelessIcon;
    public IntimacyView intimacyView;
}
