/*
 * Runs from the edit text's queue after the heart tap: it logs the event, hides the soft keyboard
 * and shows the heart guide only when shouldShow returns true.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.utils.DeviceUtils;

class HeartClickTask implements Runnable {
    final HeartClickListener listener;

    HeartClickTask(HeartClickListener l) {
        listener = l;
    }

    @Override
    public void run() {
        PNApplication.logEvent("9", "点击右上角桃心");
        DeviceUtils.hideSoftInput(listener.activity);
        if (listener.activity.getHeartGuide().shouldShow()) {
            listener.activity.showHeartGuide();
        }
    }
}
