/*
 * Forwards an avatar click to the comment adapter's action listener, with the row position fixed
 * when the row was bound.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;

class CommentAvatarClickListener implements View.OnClickListener {

    final CommentAdapter host;
    final int position;

    CommentAvatarClickListener(CommentAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        host.actionListener.onAvatarClick(view,position);
    }
}
