/*
 * Passes each FindDetailView event on to an optional delegate. On image load it adds a step of its
 * own for posts whose full image has been shown: it marks the post and queries the thread author
 * once.
 */
package cn.talnerex.fengwo.adapter;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.custom_view.FindDetailListener;
import cn.talnerex.fengwo.custom_view.FindDetailView;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.RemoteApi;

class FindDetailListenerWrapper implements FindDetailListener {
    final PostedPagerAdapter owner;
    final FindDetailListener delegate;

    FindDetailListenerWrapper(PostedPagerAdapter owner, FindDetailListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }
    @Override
    public void onImageClicked(FindDetailView detailView, SimpleAsyncImageView imageView) {
        if (delegate != null) {
            delegate.onImageClicked(detailView, imageView);
        }
    }

    @Override
    public void onImageLoaded(FindDetailView detailView, SimpleAsyncImageView imageView) {
        if (delegate != null) {
            delegate.onImageLoaded(detailView, imageView);
        }
        HoneyPosted post = (HoneyPosted) imageView.getTag();
        // It returns unless three things hold: the image carries its post (set by bindPost), it
        // has the full-image mark from AvatarTagDisplayer, and the post is not yet marked invalid.
        // A post marked invalid is not processed again.
        if (post == null || imageView.getTag(ViewIds.view_tag_key) == null || post.isInvalid()) {
            return;
        }
        int userId = post.getUserID();
        // Every author except 10000, the ID the adapter treats as official, is marked invalid.
        post.setInvalid(userId != 10000);
        String threadID = post.getThreadID();
        // The event is logged only for another user's post.
        if (post.isInvalid() && userId != owner.currentUserId) {
            PNApplication.logEvent("5", "\u67e5\u770b\u8bdd\u9898\u56fe\u7247");
        }
        // The thread ID is passed both as the request tag and as the thread to query.
        RemoteApi.getInstance().queryThreadAuthor(threadID, threadID, post.getUserID(), 1);
    }

    @Override
    public void onScrollChanged(FindDetailView detailView, int newState) {
        if (delegate != null) {
            delegate.onScrollChanged(detailView, newState);
        }
    }
}
