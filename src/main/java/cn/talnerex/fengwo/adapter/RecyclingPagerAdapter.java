/*
 * Base pager adapter that reuses page views, and each page's object is its own view.
 * instantiateItem takes a scrap view from the ViewRecycleBin or asks the subclass for a new one,
 * then binds it; destroyItem recycles it back into the bin. Because a scrap view may last have
 * shown another position, bindView must set every piece of state it depends on.
 */
package cn.talnerex.fengwo.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tinkling.support.utils.ViewRecycleBin;

public abstract class RecyclingPagerAdapter extends PagerAdapter {

	public abstract View instantiateView(int position, ViewGroup viewGroup);

	public abstract void bindView(View view, int position);

	private ViewRecycleBin recycleBin = new ViewRecycleBin();
	
	/**
	 * Cleared before each onRecycleView call and set by the base implementation, so recycleChecked
	 * can tell whether an override called super.
	 */
	private boolean recycleCalled;

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = recycleBin.getScrapView();

		if (view == null) {
			view = instantiateView(position, container);
		}

		bindView(view, position);

		if (view.getParent() == null) {
			container.addView(view);
		}

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		recycleChecked(view,position);
		container.removeView(view);
		recycleBin.addScrapView(view);
	}

	/**
	 * @param position
	 *            Position within this adapter
	 * @param view
	 *            页面View
	 */
	public void onRecycleView(View view, int position) {
		recycleCalled = true;
	}
	
	/**
	 * Recycle with framework checking to enforce subclasses calling through notifying super.
	 * @param view 页面View
	 * @param position 页面position
	 */
	void recycleChecked(View view, int position) {
		recycleCalled = false;
		onRecycleView(view,position);
		if (!recycleCalled) {
			throw new MissingSuperCallException(this, "SamePagerAdapter " +
					this + " did not call through to super.onDestroyView(View, int)");
		}
	}
}
