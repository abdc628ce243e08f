/*
 * Click handler that closes MessageAct's order popup, stores 1 under SDKEY_MESSAGE_ORDER_TYPE in
 * the user store, and then sends message 2045 naming MessageAct.
 */
package cn.talnerex.fengwo.Activity.message;

import android.os.Bundle;
import android.view.View;

import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.SettingsManager;

final class DismissAndSortListener implements View.OnClickListener {

  final MessageAct activity;

  DismissAndSortListener(MessageAct act){
    activity = act;
  }

  @Override
  public void onClick(View view) {
    activity.orderPopup.dismiss();
    // The value is written before 2045 is sent, so whatever handles 2045 can already read the new
    // order value.
    SettingsManager.getInstance().getUserStore().put("SDKEY_MESSAGE_ORDER_TYPE", Integer.valueOf(1));

    Bundle bundle = new Bundle();
    bundle.putSerializable("KEY_CLASS", MessageAct.class);
    HandlerManager.getInstance().send(2045, bundle);
  }
}
