/*
 * Asks a subclass for more items when a list stops scrolling with its last row in view; a loading
 * flag allows only one request at a time.
 */
package cn.talnerex.fengwo.listeners;

import android.widget.AbsListView;

public abstract class ClickCallback implements AbsListView.OnScrollListener {
    private int lastVisibleIndex;
    private boolean loading;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        switch (scrollState) {

            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 判断滚动到底部
                if (lastVisibleIndex == view.getCount() && !loading) {
                    loading = true;
                    onLoadMore();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index just past the last visible row: first 15 with 5 visible gives 20, which equals the
        // count of a 20-item list scrolled to the bottom.
        lastVisibleIndex = firstVisibleItem + visibleItemCount;
    }

    /**
     * Must be called after each load, or onLoadMore never fires again.
     */
    public  void resetLoading(){
        loading = false;
    }

    protected abstract void onLoadMore();


}
