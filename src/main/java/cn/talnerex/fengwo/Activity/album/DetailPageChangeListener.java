/*
 * Pager listener that first stores the selected index on the detail screen, then writes the
 * "n/total" title, then hands the index to the subclass hook.
 */
package cn.talnerex.fengwo.Activity.album;

import android.support.v4.view.ViewPager;

/**
 * Keeps the detail screen's current position and its "n/total" title in step with the pager.
 */
class DetailPageChangeListener implements ViewPager.OnPageChangeListener{

    final AlbumDetailBaseAct albumDetailBaseAct;

    DetailPageChangeListener(AlbumDetailBaseAct albumDetailBaseAct){
        this.albumDetailBaseAct = albumDetailBaseAct;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        albumDetailBaseAct.currentPosition = position;
        // Indexes are zero-based, so index 0 of 5 reads "1/5".
        albumDetailBaseAct.titleBar.label.setText((position + 1) + "/" + albumDetailBaseAct.totalCount);
        albumDetailBaseAct.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
