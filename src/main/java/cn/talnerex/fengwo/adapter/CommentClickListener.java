/*
 * Forwards a click on a post's comment button to the adapter's commentActionListener, with the
 * post captured at construction; it does nothing while that listener is null.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;

import cn.talnerex.fengwo.model.HoneyPosted;

class CommentClickListener implements View.OnClickListener {
    final PostedPagerAdapter owner;
    final HoneyPosted post;

    CommentClickListener(PostedPagerAdapter owner, HoneyPosted post) {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        if(owner.commentActionListener != null){
            owner.commentActionListener.onPostClick(v, post);
        }
    }
}
