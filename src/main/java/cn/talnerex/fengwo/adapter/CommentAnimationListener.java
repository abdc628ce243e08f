/*
 * Runs when the praise flip animation of a comment reports its view ready. It hands the comment to
 * the pager adapter's addAfterPraised and then redraws the comment list. The list's adapter must
 * be a CommentAdapter, or the cast fails.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;

import cn.talnerex.fengwo.model.FindComment;
import cn.talnerex.fengwo.utils.ViewCallback;

class CommentAnimationListener implements ViewCallback {

    final CommentClickHandler parent;

    final FindComment comment;

    CommentAnimationListener(CommentClickHandler parent, FindComment comment) {
        this.parent = parent;
        this.comment = comment;
    }

    @Override
    public void onViewReady(View view) {
        this.parent.host.addAfterPraised(comment);
        ((CommentAdapter)parent.listView.getAdapter()).notifyDataSetChanged();
    }
}
