/*
 * Abstract callback for one comment page, keeping its holder through WeakHolder. onCommentList
 * itself never checks the holder, so a subclass reads it back with getHolder and must handle null
 * itself.
 */
package cn.talnerex.fengwo.listeners;

import cn.talnerex.fengwo.model.FindComment;
import cn.talnerex.fengwo.utils.WeakHolder;

import java.util.List;

/**
 * Receives one page of a post's comments (op 1411) for a holder that it keeps weakly.
 */
public abstract class CommentListListener<T> extends WeakHolder<T> {

    public CommentListListener(T holder) {
        super(holder);
    }

    /**
     * Null once the holder has been collected.
     */
    public T getHolder() {
        return get();
    }

    /**
     * The request tag and thread id it was made with, the result code, whether this is the last
     * page, the read, comment and active counts, the symbol of the next page and the comments
     * (null on failure).
     */
    public abstract void onCommentList(String requestTag, String threadId, int code, boolean toLastPage, int readNum,
                                       int commentNum, int activeNum, String symbol, List<FindComment> comments);
}
