package cn.talnerex.fengwo.custom_view;

/**
 * offset is the current scroll of the top bar, and distance is its range as given by the caller.
 */
public abstract interface TopBarScrollListener {

    public abstract void onScrolled(SlidingTopBarLayout topBarLayout, int offset, int distance);
}
