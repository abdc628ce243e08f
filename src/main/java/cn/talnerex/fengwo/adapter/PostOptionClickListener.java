package cn.talnerex.fengwo.adapter;

import android.view.View;

import cn.talnerex.fengwo.custom_view.FindDetailViewHolder;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.model.HoneyPosted;

/**
 * Click handler that forwards to the adapter's post action listener, but only for a full click
 * where the up event did not move and the down event moved.
 */
class PostOptionClickListener extends ExtendOnClickListener {

    final PostedPagerAdapter host;
    final FindDetailViewHolder itemView;
    final HoneyPosted post;

    PostOptionClickListener(PostedPagerAdapter host, FindDetailViewHolder itemView, HoneyPosted post) {
        this.host = host;
        this.itemView = itemView;
        this.post = post;
    }

    @Override
    public void onClick(boolean all, boolean upNotMove, boolean downNotMove, View view) {
        // Any other combination of flags is ignored, so drags and partial touches never open the
        // post action.
        if (all && upNotMove && !downNotMove) {
            if (host.viewEventListener == null) {
                return;
            }
            host.viewEventListener.onPostAction(itemView,post);
        }
    }
}
