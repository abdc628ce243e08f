package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.listeners.ExtendOnClickListener;

class TabClickListener extends ExtendOnClickListener {
  final TabHostAct tabHostAct;
  private int requestCode;
  private View.OnClickListener listener;

  /**
   * Constructor of a tab click listener.
   */
  public TabClickListener(TabHostAct tabHostAct, int requestCode, View.OnClickListener listener) {
    this.tabHostAct = tabHostAct;
    this.requestCode = requestCode;
    this.listener = listener;
  }

  @Override
  public void onClick(boolean networkAvailable,
      boolean serviceReady, boolean repeated, View v) {
    // A repeated click is swallowed: the tab is not selected and the
    // wrapped listener is not called.
    if (!repeated) {
      // The tab is selected before the wrapped listener runs, so that listener sees the new tab.
      tabHostAct.selectTab(requestCode);
      if (listener != null) {
        listener.onClick(v);
      }
    }
  }
}
