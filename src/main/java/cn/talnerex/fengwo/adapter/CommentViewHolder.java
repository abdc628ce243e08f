/*
 * Caches a comment row's avatar, text and praise count views.
 */
package cn.talnerex.fengwo.adapter;

import android.widget.TextView;

import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;

class CommentViewHolder {
    SimpleAsyncImageView avatarView;
    TextView contentView;
    TextView praiseView;
}
