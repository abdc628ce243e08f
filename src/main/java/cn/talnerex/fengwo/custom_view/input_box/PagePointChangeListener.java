/*
 * Keeps the page-indicator dots in step with the pager. The selected page's dot gets the select
 * drawable and every other dot gets the plain one.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import cn.talnerex.fengwo.Activity.DrawableIds;

class PagePointChangeListener implements ViewPager.OnPageChangeListener {

    final MessageInputBoxFace face;
    final ImageView[] pointViews;

    PagePointChangeListener(MessageInputBoxFace messageInputBoxFace, ImageView[] imageViews) {
        super();
        this.face = messageInputBoxFace;
        this.pointViews = imageViews;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        // position has to be less than pointViews.length, which initPagePoints sets to the
        // adapter's page count.
        for(int i = 0; i < pointViews.length; i++) {
            // The selected dot is set again on each pass. For position 2 of 4, dot 2 is marked and
            // dots 0, 1 and 3 are cleared.
            pointViews[position].setBackgroundResource(DrawableIds.ic_emoji_pagepoint_select);
            if(position != i) {
                pointViews[i].setBackgroundResource(DrawableIds.ic_emoji_pagepoint);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
