/*
 * Pager adapter over a fixed list of prebuilt views, one page per view; each view is also the page
 * object matched by isViewFromObject.
 */
package cn.talnerex.fengwo.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewListAdapter extends PagerAdapter {

	private List<View> views;

	public ViewListAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view already attached to another parent cannot be added, so each listed view must be
		// detached when its page is created.
		container.addView(views.get(position), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return views.get(position);
	}
}
