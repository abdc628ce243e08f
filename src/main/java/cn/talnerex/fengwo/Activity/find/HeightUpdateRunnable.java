/*
 * Copies the current height of the given item's container into the activity's scrollDistance;
 * before layout that height is still zero.
 */
package cn.talnerex.fengwo.Activity.find;

import cn.talnerex.fengwo.Activity.other.ItemViews;

class HeightUpdateRunnable implements Runnable {
    final FindDetailBaseAct activity;
    final ItemViews friendView;
    HeightUpdateRunnable(FindDetailBaseAct a, ItemViews j) {
        activity = a;
        friendView = j;
    }

    @Override
    public void run() {
        activity.scrollDistance = friendView.container.getHeight();
    }
}
