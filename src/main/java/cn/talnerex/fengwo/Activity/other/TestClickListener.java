/*
 * Click handler on TestAct that sends a wait call with code 1012009 and the arguments 12000L, 0
 * and 0L through the service client.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.service.ServiceClient;

class TestClickListener implements View.OnClickListener {
  final TestAct testAct;

  TestClickListener(TestAct testAct) {
    this.testAct = testAct;
  }
  
  @Override
  public void onClick(View v) {
    ServiceClient.getInstance().sendWaitCall(
        1012009,
        12000L, 0, 0L);
  }
}
