/*
 * Runnable that sizes the image pager to the full screen width with a height of width*1136/640.
 * For example, a 720-wide screen gives a height of 1278.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.ViewGroup;

class PortraitLayoutAdjuster implements Runnable {
    final PublishPrivateTalkAct activity;

    PortraitLayoutAdjuster(PublishPrivateTalkAct act) {
        activity = act;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams lp = activity.pagerView.getLayoutParams();
        lp.width = activity.screenWidth;
        lp.height = activity.screenWidth * 1136 / 640;
        activity.pagerView.setLayoutParams(lp);
    }
}
