/*
 * Chat-menu action: when network and service are ready, it logs the tap event and calls
 * showForgetConfirm; otherwise the tap does nothing.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;

// 遗忘点击
class ForgetClickListener extends ExtendOnClickListener {
    final SingleMessageDetailAct activity;

    ForgetClickListener(SingleMessageDetailAct a) {
        activity = a;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean serviceReady, boolean repeated, View v) {
        if (networkAvailable && serviceReady) {
            PNApplication.logEvent("9", "点击聊天界面的遗忘");
            activity.showForgetConfirm();
        }
    }
}
