/*
 * Gesture listener that decides the direction of a drag and, once it is horizontal, scrolls the
 * owning layout and flags whether the drag has gone far enough to close. On each scroll it stores
 * the start and current raw x on the owner. It locks the axis after 50px of movement. It writes
 * touchState, closing and the scroll position back to the owner for the owner to act on.
 */
package cn.talnerex.fengwo.custom_view;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.talnerex.fengwo.utils.DeviceUtils;

class TouchCloseGestureListener implements GestureDetector.OnGestureListener {

    final TouchCloseLayout owner;

    TouchCloseGestureListener( TouchCloseLayout owner ) {
        this.owner = owner;
    }

    /**
     * The detector's onTouchEvent reports this value for the down event, so returning true keeps
     * the gesture claimed.
     */
    @Override
    public boolean onDown( MotionEvent e ) {
        return true;
    }

    @Override
    public void onShowPress( MotionEvent e ) {}

    @Override
    public boolean onSingleTapUp( MotionEvent e ) {
        return false;
    }

    @Override
    public boolean onScroll( MotionEvent first, MotionEvent second, float distanceX, float distanceY ) {
        if( first == null || second == null ) {
            return false;
        }
        owner.startX = first.getRawX();
        owner.currentX = second.getRawX();
        try {
            if( owner.touchState == SwipeAxis.NONE ) {
                float xDiff = Math.abs( first.getRawX() - second.getRawX() );
                float yDiff = Math.abs( first.getRawY() - second.getRawY() );
                // For example, a move of 70px right and 20px down passes 50 on x, and x is larger,
                // so the axis locks to X.
                if( xDiff > 50 || yDiff > 50 ) {
                    if( xDiff > yDiff ) {
                        owner.touchState = SwipeAxis.X;
                    } else {
                        owner.touchState = SwipeAxis.Y;
                    }
                }
            } else if( owner.touchState == SwipeAxis.X ) {
                // Each horizontal scroll sends a cancel event to the scrollable child so it drops
                // this gesture, and hides the keyboard; the context must be an Activity.
                if( owner.touchCloseListener != null ) {
                    View view = owner.touchCloseListener.getScrollView();
                    MotionEvent cancelEvent = MotionEvent.obtain( second );
                    cancelEvent.setAction( MotionEvent.ACTION_CANCEL );
                    view.dispatchTouchEvent( cancelEvent );
                    cancelEvent.recycle();
                    
                    DeviceUtils.hideSoftInput( (Activity)owner.getContext() );
                }

                int x = (int) distanceX;
                if( x != 0 ) {
                    // The scroll is applied only when a previous screen exists and the resulting
                    // scroll x stays negative.
                    if( owner.hasPreviousScreen && owner.getScrollX() + x < 0 ) {
                        owner.startScroll( x, 0 );
                    }
                    float delta = first.getRawX() - second.getRawX();
                    // Closing is set once the finger is more than half a screen right of its
                    // start; for example, half width 540, start 100 and now 700 give a delta of
                    // -600.
                    if( delta < -owner.halfScreenWidth ) {
                        owner.closing = true;
                    } else {
                        owner.closing = false;
                    }
                }
            }
        } catch( Exception e ) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onLongPress( MotionEvent e ) {}

    @Override
    public boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY ) {
        return false;
    }

}
