/*
 * Callback for an action on a post, given the post's detail view holder and the post.
 */
package cn.talnerex.fengwo.adapter;

import cn.talnerex.fengwo.custom_view.FindDetailViewHolder;
import cn.talnerex.fengwo.model.HoneyPosted;

public interface PostActionListener {
    void onPostAction(FindDetailViewHolder itemView, HoneyPosted post);
}
