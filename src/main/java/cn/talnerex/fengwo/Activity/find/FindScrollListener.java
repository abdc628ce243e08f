/*
 * Triggers load-more on the feed list when scrolling comes to rest at the bottom, and resets
 * refresh state when the user starts dragging.
 */
package cn.talnerex.fengwo.Activity.find;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class FindScrollListener implements OnScrollListener {
    
	/**
	 * Hold the latest onScroll values; all are zero until the first call, when 0 + 0 == 0 leaves
	 * isListAtBottom alone to decide.
	 */
	private int firstVisibleItem;
	private int visibleItemCount;
	private int totalItemCount;
	
	final FindAct findAct;
	
	FindScrollListener(FindAct findAct) {this.findAct= findAct;}

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
        	findAct.resetRefresh();
        }
    	if(scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // The last visible row is the last item, for example first 10 plus 5 visible equals 15
            // total.
            if(firstVisibleItem + visibleItemCount == totalItemCount) {
                if(FindAct.isListAtBottom(view)) {
                	findAct.listView.startLoadMore();
                }
            }
        }    
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	this.firstVisibleItem= firstVisibleItem;
    	this.visibleItemCount= visibleItemCount;
    	this.totalItemCount= totalItemCount;	
    }
}
