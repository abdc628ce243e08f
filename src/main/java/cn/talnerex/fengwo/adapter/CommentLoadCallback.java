/*
 * Receives one comment-list answer from RemoteApi for a page of PostedPagerAdapter, drops stale
 * answers and hands the rest to the main thread as a CommentLoadRunnable. The flags and IDs are
 * captured when requestComments sends the request, and that runnable reads them later through its
 * parent reference.
 */
package cn.talnerex.fengwo.adapter;

import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.custom_view.DetailProgressHolder;
import cn.talnerex.fengwo.custom_view.FindDetailView;
import cn.talnerex.fengwo.listeners.CommentListListener;
import cn.talnerex.fengwo.listeners.ClickCallback;
import cn.talnerex.fengwo.model.FindComment;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.utils.StringUtils;

import java.util.List;

class CommentLoadCallback extends CommentListListener<DetailProgressHolder> {

    final PostedPagerAdapter owner;
    final boolean isOfficial;
    final boolean append;
    final int userId;
    final int currentUserId;
    final FindDetailView view;

    CommentLoadCallback(PostedPagerAdapter owner, DetailProgressHolder holder, boolean isOfficial, boolean append, int userId, int currentUserId, FindDetailView view) {
        super(holder);
        this.owner = owner;
        this.isOfficial = isOfficial;
        this.append = append;
        this.userId = userId;
        this.currentUserId = currentUserId;
        this.view = view;
    }

    @Override
    public void onCommentList(String threadID, String newThreadID, int attitude, boolean replySet, int readNum, int commentNum,
                  int activeNum, String newReplySymbol, List<FindComment> comments) {
        DetailProgressHolder holder = getHolder();
        // With no holder left there is nothing to update, so the answer is dropped.
        if (holder == null) {
            return;
        }
        // The scroll listener that bindPost stored under view_tag_key_listener has its loading
        // state reset before the staleness check, so even a stale answer frees it to request
        // again.
        ClickCallback listener = (ClickCallback) holder.commentListView.getTag(ViewIds.view_tag_key_listener);
        if (listener != null) {
            listener.resetLoading();
        }
        // ignore answers to requests that were replaced by a newer one
        if (StringUtils.isBlank(threadID) || !threadID.equals(holder.loadingView.getTag())) {
            return;
        }
        // The answer's attitude becomes the runnable's status, and newThreadID becomes the thread
        // it checks against; view changes are posted to the main handler.
        HandlerManager.getMainHandler().post(new CommentLoadRunnable(this, holder, newThreadID, attitude,
                activeNum, commentNum, readNum, newReplySymbol, comments));
    }
}
