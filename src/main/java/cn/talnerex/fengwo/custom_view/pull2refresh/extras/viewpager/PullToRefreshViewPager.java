/*
 * Adapts a ViewPager to PullToRefreshBase's sideways pull. The base class asks isHorizontal for
 * the axis, builds the pager through createRefreshableView, and uses the two readiness checks to
 * decide whether a drag may start a pull at the first page or at the last. Both checks need an
 * adapter, so with none set no pull is ever ready.
 */
package cn.talnerex.fengwo.custom_view.pull2refresh.extras.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import cn.talnerex.fengwo.custom_view.pull2refresh.PullToRefreshBase;

/** A ViewPager that can be pulled sideways past its first or last page. */
public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {

    public PullToRefreshViewPager(Context context) {
        super(context);
    }

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }

    @Override
    protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {
        ViewPager viewPager = new ViewPager(context, attrs);
        // The pager takes android.R.id.list as its id, so lookups by that id find this pager.
        viewPager.setId(android.R.id.list);
        return viewPager;
    }

    @Override
    protected boolean isReadyForPullStart() {
        PagerAdapter adapter = refreshableView().getAdapter();
        return adapter != null && refreshableView().getCurrentItem() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        PagerAdapter adapter = refreshableView().getAdapter();
        // With a count of 3, only item 2 is ready for the end pull. With a count of 1, item 0 is
        // ready at both ends.
        return adapter != null && refreshableView().getCurrentItem() == adapter.getCount() - 1;
    }

    private ViewPager refreshableView() {
        return getRefreshableView();
    }
}
