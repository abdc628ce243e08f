/*
 * Applies one page of comments to a post page on the main thread. It first checks that the comment
 * list still belongs to the post the answer was for. On status 0 it copies the counts and symbol
 * into the post, updates the counters and fills or extends the comment adapter, then shows either
 * the list or a no-data hint. Any other status shows a load-failure hint instead.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.DetailProgressHolder;
import cn.talnerex.fengwo.custom_view.FindDetailView;
import cn.talnerex.fengwo.model.FindComment;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.utils.ViewUtils;

import java.util.List;

class CommentLoadRunnable implements Runnable {
    final CommentLoadCallback parent;
    final DetailProgressHolder holder;
    final String threadId;
    final int status;
    final int activeNum;
    final int commentNum;
    final int readNum;
    final String symbol;
    final List comments;

    CommentLoadRunnable(CommentLoadCallback parent, DetailProgressHolder holder, String threadId,
                               int status, int activeNum, int commentNum, int readNum, String symbol, List comments) {
        this.parent = parent;
        this.holder = holder;
        this.threadId = threadId;
        this.status = status;
        this.activeNum = activeNum;
        this.commentNum = commentNum;
        this.readNum = readNum;
        this.symbol = symbol;
        this.comments = comments;
    }

    @Override
    public void run() {
        ListView commentListView = holder.commentListView;
        // The list's tag is the post that requestComments bound; recycleDetailView sets it to
        // null, so answers for a recycled page stop here.
        HoneyPosted postTag = (HoneyPosted) commentListView.getTag();
        if (postTag == null) {
            return;
        }
        // A different thread ID means the page now shows another post.
        if (!this.threadId.equals(postTag.getThreadID())) {
            return;
        }
        if (status == 0) {
            postTag.setActiveNum(activeNum);
            postTag.setCommentNum(commentNum);
            postTag.setReadNum(readNum);
            // The stored symbol is what requestComments sends as the cursor for the next appended
            // page.
            postTag.setSymbol(symbol);

            // Official posts show the active count, other posts the comment count.
            holder.countView.setText(String.valueOf(parent.isOfficial ? activeNum : commentNum));
            holder.readNumView.setText("" + readNum);
            ListAdapter adapter = commentListView.getAdapter();
            List<FindComment> newPosts;
            // Appending adds the new comments to the adapter's current items and swaps them back;
            // otherwise the page's comments are replaced.
            if (parent.append) {
                newPosts = ((CommentAdapter) commentListView.getAdapter()).getItems();
                if (newPosts != null) {
                    newPosts.addAll(comments);
                }
                ((CommentAdapter) commentListView.getAdapter()).swapItems(newPosts);
                ((CommentAdapter) adapter).notifyDataSetChanged();
            } else {
                ((CommentAdapter) commentListView.getAdapter()).swapItems(comments);
            }
            // Emptiness is checked after the swap. The hint text depends on whether the post's
            // author is the current user.
            if (adapter.isEmpty()) {
                holder.loadingView.showNoData();
                boolean isSelf = parent.userId == parent.currentUserId;
                holder.loadingView.getNodataHintView().setText(isSelf ? StringResourceIds.zan_shi_hai_mei_you_rhnll : StringResourceIds.zan_shi_hai_mei_you_ren_fqllnlzdygb);
            } else {
                ViewUtils.setVisibilityIfChanged(holder.commentListView, View.VISIBLE);
                holder.loadingView.hide();
                FindDetailView detailView = parent.view;
                // The open-comment listener is attached only once comments are listed; bindPost
                // skips it while loadingView is showing.
                detailView.setOpenCommentListener(parent.owner.openCommentListener);
            }
        } else {
            holder.loadingView.showNoData();
            holder.loadingView.getNodataHintView().setText(StringResourceIds.jia_zai_shi_bai);
        }
    }
}
