/*
 * Lays a content view over a menu frame in one FrameLayout and moves only the content, through
 * translationX, between 0 (closed) and the menu's width (negated in right mode). Touches reach
 * onInterceptTouchEvent first, which records the down point and the starting translation and
 * claims horizontal drags heading the right way. onTouchEvent then follows the finger through
 * setOffset and, on release, settle animates to whichever end is nearer. menuShowing holds the
 * target of the last settle, not where the content sits in the middle of a drag. Without
 * setContent, settle returns early and nothing moves.
 */
package cn.talnerex.fengwo.custom_view.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.talnerex.fengwo.Activity.Styleable;

/**
 * A side menu: the content (above) slides sideways by the menu's width to show the menu that lies
 * behind it, on the left (mode 0) or on the right (mode 1). A drag from the side or toggle() opens
 * it; a drag back, a tap on the content or toggle() closes it, and the closed listener is told.
 */
public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    /**
     * Length of every settle animation, opening or closing alike.
     */
    private static final int SETTLE_DURATION_MS = 250;

    private final FrameLayout behindFrame;
    private View content;
    private int mode = LEFT;
    private int behindWidth;
    private boolean slidingEnabled = true;
    private boolean menuShowing;
    private boolean dragging;
    /**
     * The down point and the content's translation at the down. downX is moved again to where a
     * drag starts, so the drag is measured from there.
     */
    private float downX, downY, downTranslation;
    private final int touchSlop;
    private MenuClosedListener closedListener;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The default menu width is 80% of the screen width: 1080 pixels wide gives 864. The
        // styled attribute may replace it.
        behindWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleable.SlidingMenu);
            mode = a.getInt(Styleable.SlidingMenu_mode, LEFT);
            behindWidth = a.getDimensionPixelSize(Styleable.SlidingMenu_behindWidth, behindWidth);
            a.recycle();
        }
        // The menu frame is added first, so the content added later draws over it. The frame stays
        // invisible until the content moves.
        behindFrame = new FrameLayout(context);
        behindFrame.setVisibility(View.INVISIBLE);
        addView(behindFrame, new FrameLayout.LayoutParams(behindWidth, ViewGroup.LayoutParams.MATCH_PARENT,
                gravityForMode()));
    }

    private int gravityForMode() {
        return mode == RIGHT ? android.view.Gravity.RIGHT : android.view.Gravity.LEFT;
    }

    /** The view that the menu slides out from under. */
    public void setContent(View view) {
        // Only one content view is kept: the old one leaves the layout, and the new one is added
        // on top of the menu frame.
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getContent() {
        return content;
    }

    /** The view shown as the menu. */
    public void setMenu(View view) {
        // The frame holds a single menu view, and any earlier one is dropped.
        behindFrame.removeAllViews();
        behindFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Changing mode moves the frame to the other edge. Content that is already translated
        // keeps its offset until the next drag or settle.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) behindFrame.getLayoutParams();
        lp.gravity = gravityForMode();
        behindFrame.setLayoutParams(lp);
    }

    public void setBehindWidth(int width) {
        behindWidth = width;
        // The width feeds openTranslation and the half-way test on release as well as the frame's
        // layout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) behindFrame.getLayoutParams();
        lp.width = width;
        behindFrame.setLayoutParams(lp);
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public boolean isSlidingEnabled() {
        return slidingEnabled;
    }

    public void setOnClosedListener(MenuClosedListener listener) {
        closedListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void showMenu() {
        settle(true);
    }

    public void showContent() {
        settle(false);
    }

    /** Translation of the content when the menu is fully open. */
    private float openTranslation() {
        // Left mode gives +behindWidth and right mode gives -behindWidth, so a width of 600 in
        // right mode gives -600.
        return mode == RIGHT ? -behindWidth : behindWidth;
    }

    private void setOffset(float translation) {
        float open = openTranslation();
        // Keeps the translation between 0 and the open translation, whatever its sign. With open
        // at -600, -700 becomes -600 and 50 becomes 0. With open at 600, 650 becomes 600.
        float clamped = open < 0 ? Math.max(open, Math.min(0, translation)) : Math.min(open, Math.max(0, translation));
        if (content != null) {
            content.setTranslationX(clamped);
        }
        // The frame shows whenever the content has moved at all, and hides only at exactly 0.
        behindFrame.setVisibility(clamped == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    private float currentOffset() {
        return content == null ? 0 : content.getTranslationX();
    }

    private void settle(final boolean open) {
        if (content == null) {
            return;
        }
        // Holds the state from before this settle, so the listener fires only when an open menu is
        // closed, not when a closed one is closed again.
        final boolean wasShowing = menuShowing;
        menuShowing = open;
        // The frame is shown before either animation, so it stays visible while the content
        // travels back to 0.
        behindFrame.setVisibility(View.VISIBLE);
        // The running animation's listener is cleared before it is cancelled. An interrupted close
        // therefore neither hides the frame nor tells the listener.
        content.animate().setListener(null).cancel();
        content.animate().translationX(open ? openTranslation() : 0).setDuration(SETTLE_DURATION_MS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is dropped at the end, so later animations of the content
                        // do not run it again.
                        content.animate().setListener(null);
                        if (!open) {
                            behindFrame.setVisibility(View.INVISIBLE);
                            if (wasShowing && closedListener != null) {
                                closedListener.onMenuClosed();
                            }
                        }
                    }
                });
    }

    private boolean isOnContent(float x) {
        float offset = currentOffset();
        // Hit test against the content as drawn, which is its layout bounds shifted by the
        // translation. With left 0, right 1080 and offset 864, x from 864 up to 1944 counts.
        return content != null && x >= content.getLeft() + offset && x < content.getRight() + offset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Each down clears the drag and records the current offset, so a new drag
                // continues from wherever the content is.
                downX = event.getX();
                downY = event.getY();
                downTranslation = currentOffset();
                dragging = false;
                // While the menu is open, a touch on the content belongs to the menu.
                return menuShowing && isOnContent(downX);
            case MotionEvent.ACTION_MOVE:
                // With sliding disabled, a closed menu cannot be dragged open, but an open menu
                // can still be dragged closed.
                if (!slidingEnabled && !menuShowing) {
                    return false;
                }
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // The opening direction is rightward in left mode and leftward in right mode. A
                // drag is claimed only against the current state, meaning an open on a closed menu
                // or a close on an open one. It must also pass the slop and be more horizontal
                // than vertical.
                boolean towardsOpen = mode == RIGHT ? dx < 0 : dx > 0;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && (towardsOpen != menuShowing)) {
                    dragging = true;
                    // Resetting downX to the claim point keeps the content from jumping by the
                    // slop distance on the first move.
                    downX = event.getX();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down lets the following moves arrive here. This happens when no
                // child took the down, or when the intercept claimed a tap on the open content.
                return menuShowing || slidingEnabled;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // A drag not claimed by the intercept starts here. The same slop test applies, but
                // in any direction and without the vertical check.
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    downX = event.getX();
                    dx = 0;
                }
                if (dragging) {
                    // The offset follows the finger from the translation at the down, and
                    // setOffset clamps it to the open range.
                    setOffset(downTranslation + dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A release past half the menu width opens, otherwise the menu closes: with
                    // width 600, an offset of 350 opens and 250 closes.
                    settle(Math.abs(currentOffset()) > behindWidth / 2f);
                } else if (menuShowing) {
                    // A tap without a drag on an open menu closes it, and the tap does not reach
                    // the content.
                    showContent();
                }
                return true;
            default:
                return true;
        }
    }
}
