package cn.talnerex.fengwo.custom_view;

/**
 * Told when the top bar's state changes: state and lastState are SlidingTopBarLayout's STATE_*
 * values.
 */
public abstract interface TopBarScrollListener {

    public abstract void onStateChanged(SlidingTopBarLayout topBarLayout, int state, int lastState);
}
