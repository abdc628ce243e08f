/*
 * A ViewPager whose touch handling can be switched off. While touchEnabled is false, both
 * onTouchEvent and onInterceptTouchEvent return false, so swiping stops paging and events pass on
 * to the children. Touch starts enabled in both constructors.
 */
package cn.talnerex.fengwo.custom_view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CViewPager extends ViewPager {

    private boolean touchEnabled;

    public CViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CViewPager(Context context) {
        super(context);
        init();
    }

    private void init() {
        touchEnabled = true;
    }

    public void setOnTouchable(boolean b) {
        touchEnabled = b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchEnabled ? super.onTouchEvent(ev) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchEnabled ? super.onInterceptTouchEvent(ev) : false;
    }
}
