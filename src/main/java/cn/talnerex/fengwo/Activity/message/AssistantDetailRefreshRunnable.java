/*
 * Runnable that hides the soft keyboard for the held AssistantMessageDetailAct each time it runs,
 * and it keeps no other state.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.utils.DeviceUtils;

final class AssistantDetailRefreshRunnable implements Runnable {

  final AssistantMessageDetailAct activity;

  AssistantDetailRefreshRunnable(AssistantMessageDetailAct act){
    activity = act;
  }

  @Override
  public void run() {
    DeviceUtils.hideSoftInput(activity);
  }
}
