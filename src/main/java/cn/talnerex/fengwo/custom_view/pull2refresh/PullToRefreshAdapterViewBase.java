/*
 * Supplies the readiness checks PullToRefreshBase needs for an AbsListView and forwards adapter
 * and listener setters to the wrapped view. A list is at its start when position 0 is visible and
 * its top is not above the top padding, and at its end likewise for the last item and the bottom
 * padding. A list with no adapter or no items is ready at both ends.
 */
package cn.talnerex.fengwo.custom_view.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A PullToRefreshBase around a list or grid: ready to pull when the first (or last) item is
 * fully shown.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        refreshableView.setOnScrollListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // With no adapter or no items there is nothing to scroll, so either end may be pulled at
        // once.
        if (refreshableView.getAdapter() == null || refreshableView.getAdapter().isEmpty()) {
            return true;
        }
        // Any first visible position above 0 means the start is scrolled away.
        if (refreshableView.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = refreshableView.getChildAt(0);
        // For example, a first child with top -5 and paddingTop 0 is partly hidden, so this
        // returns false. A missing child counts as ready.
        return first == null || first.getTop() >= refreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        if (refreshableView.getAdapter() == null || refreshableView.getAdapter().isEmpty()) {
            return true;
        }
        int count = refreshableView.getCount();
        int lastVisible = refreshableView.getLastVisiblePosition();
        // For example, with count 20 and last visible position 18, the last item is not on screen.
        if (lastVisible < count - 1) {
            return false;
        }
        // getChildAt takes an index among the visible children, so the adapter position is offset
        // by the first visible one. For example, visible positions 10 to 19 give index 9.
        View last = refreshableView.getChildAt(lastVisible - refreshableView.getFirstVisiblePosition());
        // The last child must end at or above the inner bottom edge, meaning the height minus the
        // bottom padding.
        return last == null || last.getBottom() <= refreshableView.getHeight() - refreshableView.getPaddingBottom();
    }
}
