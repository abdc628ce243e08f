/*
 * Wraps a screen's root view in a SlidingMenu. onCreate makes the menu. onPostCreate, once the
 * layout is set, lifts the root out of its parent and puts the menu in its place, at the same
 * index and with the same layout params, with the root as the menu's content. The back key closes
 * an open menu before the screen handles it.
 */
package cn.talnerex.fengwo.custom_view.slidingmenu.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.custom_view.TouchCloseLayout;
import cn.talnerex.fengwo.custom_view.slidingmenu.SlidingMenu;

/**
 * A screen with a SlidingMenu: after onCreate the screen's root layout becomes the menu's content,
 * and setBehindContentView gives the menu.
 */
public abstract class SlidingActivity extends BaseAct {

    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        View root = getRootLayout();
        if (root == null) {
            // Falls back to the first child of the content frame when there is no touch-close
            // root.
            root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        }
        // Checking for existing content makes the swap happen only for a menu that has none yet.
        if (root != null && slidingMenu.getContent() == null) {
            ViewGroup parent = (ViewGroup) root.getParent();
            int index = parent.indexOfChild(root);
            ViewGroup.LayoutParams params = root.getLayoutParams();
            // The root must leave its parent before setContent adds it to the menu, since a view
            // has only one parent.
            parent.removeView(root);
            slidingMenu.setContent(root);
            parent.addView(slidingMenu, index, params);
        }
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void setBehindContentView(View view) {
        slidingMenu.setMenu(view);
    }

    public void toggle() {
        slidingMenu.toggle();
    }

    /** The screen's touch-close root, which the menu's content holds. */
    public TouchCloseLayout getRootLayout() {
        return getTouchCloseLayout();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handled on key up: an open menu closes and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
