/*
 * Handles the order-guide choice. It dismisses the activity's order popup and stores order type 0
 * under SDKEY_MESSAGE_ORDER_TYPE in the user store. It then sends message 2045 through
 * HandlerManager, with MessageAct's class in the bundle under KEY_CLASS.
 */
package cn.talnerex.fengwo.Activity.message;

import android.os.Bundle;
import android.view.View;

import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.SettingsManager;

/**
 * 消息列表  引导排序
 */
class MessageOrderDialogClick implements View.OnClickListener {

    final MessageAct activity;

    MessageOrderDialogClick(MessageAct activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.orderPopup.dismiss();
        SettingsManager.getInstance().getUserStore()
                .put("SDKEY_MESSAGE_ORDER_TYPE", 0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_CLASS", MessageAct.class);
        HandlerManager.getInstance().send(2045, bundle);

    }
}
