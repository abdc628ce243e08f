/*
 * Splits the refresh callback by end. PullToRefreshBase calls onPullDownToRefresh when the header
 * was used and onPullUpToRefresh for the footer, only after its scroll animation ends, passing
 * itself.
 */
package cn.talnerex.fengwo.custom_view.pull2refresh;

import android.view.View;

/**
 * Told when the user pulls a PullToRefreshBase past its start (refresh) or past its end (load
 * more), or when the code starts one of those refreshes.
 */
public interface OnRefreshListener<V extends View> {

    void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

    void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
