/*
 * Lays its children out in one row. onMeasure and onLayout both derive the same per-child width
 * from the width, horizontal padding, spacing and child count, so the two must keep using
 * childWidth. Measuring fixes every child at that width with an exact height spec. Layout then
 * places the children left to right at the top padding, each one spacing apart. The spacing comes
 * from the EvenLayout_spacing attribute or from setSpacing.
 */
package cn.talnerex.fengwo.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.talnerex.fengwo.Activity.Styleable;

/**
 * Lays its children out in one row, each of the same width, with the given spacing between them.
 * Children take their height from their own layout params, the row is as high as the highest.
 */
public class EvenLayout extends ViewGroup {

    /**
     * In pixels; 0 when the attribute is absent or the view is built in code.
     */
    private int spacing;

    public EvenLayout(Context context) {
        this(context, null);
    }

    public EvenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleable.EvenLayout);
            spacing = a.getDimensionPixelSize(Styleable.EvenLayout_spacing, 0);
            a.recycle();
        }
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        // Requesting layout reruns both onMeasure and onLayout with the new gap.
        requestLayout();
    }

    private int childWidth(int width) {
        int count = getChildCount();
        if (count == 0) {
            return 0;
        }
        // Example: width 320, padding 10 and 10, spacing 8 and 3 children give 320 - 20 - 16 =
        // 284, so each child is 94 wide and the 2 pixels left over stay empty at the right.
        int available = width - getPaddingLeft() - getPaddingRight() - spacing * (count - 1);
        // Clamps to 0 when padding and gaps exceed the width, so no child gets a negative width.
        return Math.max(0, available / count);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is used whatever its mode, so with wrap_content the row still fills the
        // width offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidth = childWidth(width);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int childHeightSpec;
            // A height of 0 or more in pixels is used exactly.
            if (lp.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT
                    && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                // MATCH_PARENT is honoured only when this view's own height is exact; it becomes
                // that height minus vertical padding, and otherwise falls through to the square
                // case.
                childHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec)
                        - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
            } else {
                // Without a fixed height a child is square.
                childHeightSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            }
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // resolveSize keeps the height within an AT_MOST limit and uses the given size under
        // EXACTLY.
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Recomputes the width from the laid-out bounds, which normally equal the measured width,
        // so it matches the children's measured widths.
        int childWidth = childWidth(r - l);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are not centred vertically; a shorter child sits at the top of a taller
            // row.
            child.layout(left, top, left + childWidth, top + child.getMeasuredHeight());
            // The next child starts after this one's width plus one gap.
            left += childWidth + spacing;
        }
    }
}
