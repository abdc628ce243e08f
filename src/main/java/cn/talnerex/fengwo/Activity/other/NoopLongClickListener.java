/*
 * Long-click handler that returns false, so the long click is reported as not consumed.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

class NoopLongClickListener implements View.OnLongClickListener {
  final TabHostAct tabHostAct;

  NoopLongClickListener(TabHostAct tabHostAct) {
    this.tabHostAct = tabHostAct;
  }
  
  @Override
  public boolean onLongClick(View v) {
    return false;
  }
}
