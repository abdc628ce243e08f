package cn.talnerex.fengwo.adapter;

import android.view.View;

import cn.talnerex.fengwo.custom_view.FindDetailViewHolder;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.model.HoneyPosted;

/**
 * Click handler that forwards to the adapter's post action listener, but only when the network
 * is available, the service is ready and the click is not a repeat.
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
    public void onClick(boolean networkAvailable, boolean serviceReady, boolean repeated, View view) {
        // Any other combination of flags is ignored, so offline, not-ready or repeated clicks never
        // open the post action.
        if (networkAvailable && serviceReady && !repeated) {
            if (host.viewEventListener == null) {
                return;
            }
            host.viewEventListener.onPostAction(itemView,post);
        }
    }
}
