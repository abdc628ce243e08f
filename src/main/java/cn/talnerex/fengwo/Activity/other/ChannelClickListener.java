/*
 * Click handler for the channel tab that only logs analytics event "15"; it does not read or
 * change the TabHostAct it holds.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.PNApplication;

class ChannelClickListener implements View.OnClickListener {
  final TabHostAct tabHostAct;

  ChannelClickListener(TabHostAct tabHostAct) {
    this.tabHostAct = tabHostAct;
  }

  @Override
  public void onClick(final View v) {
    PNApplication.logEvent("15", "点击频道模块");
  }
}
