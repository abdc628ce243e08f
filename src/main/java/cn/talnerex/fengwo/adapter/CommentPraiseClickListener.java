/*
 * Forwards a praise click to the comment adapter's action listener, with the row position fixed at
 * bind time.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;

class CommentPraiseClickListener implements View.OnClickListener {

    final CommentAdapter host;
    final int position;
    CommentPraiseClickListener(CommentAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        host.actionListener.onClick(view,position);
    }
}
