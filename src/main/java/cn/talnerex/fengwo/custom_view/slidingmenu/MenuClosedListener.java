/*
 * A single callback, run when a close animation ends after the menu was open.
 */
package cn.talnerex.fengwo.custom_view.slidingmenu;

/**
 * Told when a SlidingMenu has slid its menu out of sight again.
 */
public interface MenuClosedListener {

    void onMenuClosed();
}
