/*
 * When run, moves the pager to a stored position without smooth scrolling, so it does not slide
 * through the pages in between.
 */
package cn.talnerex.fengwo.Activity.media;

import android.support.v4.view.ViewPager;

class ShowPageRunnable implements Runnable {

    final PicturePreviewerAct activity;
    final ViewPager pager;
    final int position;

    ShowPageRunnable (PicturePreviewerAct activity, ViewPager pager, int pos) {
        this.activity = activity;
        this.pager = pager;
        this.position = pos;
    }

    @Override
    public void run() {
        pager.setCurrentItem(position, false);
    }
}
