/*
 * View callback that, once its view is ready, sets the activity's intimacy view to the intimacy
 * value fixed at construction; the view passed in is not read.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;

import cn.talnerex.fengwo.utils.ViewCallback;

final class IntimacySelectListener implements ViewCallback {

  final SingleMessageDetailAct activity;
  final int intimacy;

  IntimacySelectListener(SingleMessageDetailAct act, int intimacy) {
    this.activity = act;
    this.intimacy = intimacy;
  }

  @Override
  public void onViewReady(View view) {
    activity.intimacyView.setIntimacy(intimacy);
  }

}
