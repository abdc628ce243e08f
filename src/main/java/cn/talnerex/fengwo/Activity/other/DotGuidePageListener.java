/*
 * Keeps the guide pager's dot indicator and backdrop image in step with the selected page. pages
 * holds one Drawable per page. On each selection every dot in pointerLayout is reset and the
 * selected one is marked. The page's Drawable is then cross-faded into imageView over 500 ms.
 */
package cn.talnerex.fengwo.Activity.other;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.util.List;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.utils.ViewUtils;

final class DotGuidePageListener implements ViewPager.OnPageChangeListener {

	final List pages;
	final MainAct activity;
	final GuidePagerSetupTask owner;

	DotGuidePageListener(GuidePagerSetupTask task, List pages, MainAct act) {
		this.owner = task;
		this.pages = pages;
		this.activity = act;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// 设置底部小点选中状态
		for (int i = 0; i < pages.size(); i++) {
			if (i == position) {
				((ImageView) activity.pointerLayout.getChildAt(i))
						.setImageResource(DrawableIds.ic_dot_guide_selected);
			} else {
				((ImageView) activity.pointerLayout.getChildAt(i))
						.setImageResource(DrawableIds.ic_dot_guide);
			}
		}
		ViewUtils.crossFadeImage(activity.imageView, (Drawable) pages.get(position),
				500);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}
