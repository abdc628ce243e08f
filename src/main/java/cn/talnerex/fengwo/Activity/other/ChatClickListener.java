/*
 * Click handler for the chat tab that logs event "2" and asks the TabHostAct to refresh if stale.
 * Only when the message tab is already current does it also send code 2080 through HandlerManager.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.Activity.message.MessageAct;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.service.HandlerManager;

class ChatClickListener implements View.OnClickListener {
  final TabHostAct tabHostAct;

  ChatClickListener(TabHostAct tabHostAct) {
    this.tabHostAct = tabHostAct;
  }

  @Override
  public void onClick(final View v) {
    PNApplication.logEvent("2", "点击聊聊");
    tabHostAct.refreshIfStale();
    // The check matches only when the tab tag equals the simple class name of MessageAct.
    if (MessageAct.class.getSimpleName().equals(tabHostAct.currentTabTag)) {
      // notify the message tab
      HandlerManager.getInstance().send(2080);
    }
  }
}
