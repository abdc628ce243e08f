package cn.talnerex.fengwo.custom_view;

import android.view.View;

/**
 * Reports whether content can scroll and which view does the scrolling.
 */
public interface ScrollTarget {
    
    boolean isScrollable();
    
    View getScrollView();
}
