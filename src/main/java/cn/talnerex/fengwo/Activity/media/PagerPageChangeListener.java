/*
 * Keeps activity.photoAttacher pointing at the zoom attacher of the page just selected, so
 * activity code works on the visible image.
 */
package cn.talnerex.fengwo.Activity.media;

import android.support.v4.view.ViewPager;
import android.view.View;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {

    final PicturePreviewerAct activity;
    final ViewPager pager;

    PagerPageChangeListener (PicturePreviewerAct activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.photoAttacher != null) {
            activity.photoAttacher.update();
        }

        // This relies on bindView tagging each progress wheel with its Integer position, and on
        // the wheel's parent being the item root that holds the holder. A ClassCastException is
        // ignored and the previous attacher stays. Recycled pages have a null wheel tag, so they
        // never match.
        try {
            // the progress wheel is tagged with its position; its parent holds the item holder
            PictureItemHolder holder = (PictureItemHolder) ((View)pager.findViewWithTag(position).getParent()).getTag();
            if (holder != null) {
                activity.photoAttacher = holder.attacher;
            }
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
