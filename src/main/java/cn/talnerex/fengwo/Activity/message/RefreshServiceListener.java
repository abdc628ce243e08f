/*
 * Click handler that sends request 2000011 through ServiceClient; it reads neither the clicked
 * view nor the held activity.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;

import cn.talnerex.fengwo.service.ServiceClient;

class RefreshServiceListener implements View.OnClickListener {

  final SingleMessageDetailAct activity;

  RefreshServiceListener(SingleMessageDetailAct activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    ServiceClient.getInstance().sendRequest2000011();
  }
}
