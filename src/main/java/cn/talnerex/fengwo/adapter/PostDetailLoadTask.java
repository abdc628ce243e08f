/*
 * Load-more callback for a post's comment list. When ClickCallback reports onLoadMore, it asks the
 * pager adapter to request more comments, passing the same detail view, progress holder and post,
 * with true.
 */
package cn.talnerex.fengwo.adapter;

import cn.talnerex.fengwo.custom_view.DetailProgressHolder;
import cn.talnerex.fengwo.custom_view.FindDetailView;
import cn.talnerex.fengwo.listeners.ClickCallback;
import cn.talnerex.fengwo.model.HoneyPosted;

class PostDetailLoadTask extends ClickCallback {

    final PostedPagerAdapter host;
    final FindDetailView detailView;
    final DetailProgressHolder progressView;
    final HoneyPosted post;

    PostDetailLoadTask(PostedPagerAdapter host,
                       FindDetailView detailView,
                       DetailProgressHolder progressView,
                       HoneyPosted post) {
        this.host = host;
        this.detailView = detailView;
        this.progressView = progressView;
        this.post = post;
    }

    @Override
    public void onLoadMore() {
        host.requestComments(detailView,progressView,post,true);
    }
}
