/*
 * Keeps one tab button marked as selected. On each change it deselects the stored button, looks up
 * the new one by tab id, selects it, and stores it as the current one.
 */
package cn.talnerex.fengwo.Activity.other;

import android.widget.TabHost;

import cn.talnerex.fengwo.custom_view.TabHostButton;

class TabChangeListener implements TabHost.OnTabChangeListener {
  final TabHostAct tabHostAct;

  TabChangeListener(TabHostAct tabHostAct) {
    this.tabHostAct = tabHostAct;
  }
  
  @Override
  public void onTabChanged(String tabId) {
    if (tabHostAct.tabButton != null) {
      tabHostAct.tabButton.setSelected(false);
    }
    // tabButtons needs an entry for every tab id; a missing id yields null here, and setSelected
    // then throws.
    TabHostButton tabButton = (TabHostButton) tabHostAct.tabButtons.get(tabId);
    tabButton.setSelected(true);
    tabHostAct.tabButton = tabButton;
  }
}
