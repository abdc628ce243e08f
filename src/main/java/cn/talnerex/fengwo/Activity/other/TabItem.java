/*
 * Holder describing one tab: its id, its label and icon resource ids, the class it shows, and its
 * click and long-click listeners. The six-argument constructor delegates with a null long-click
 * listener.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

class TabItem {
  final TabHostAct tabHostAct;
  int tabId, iconResId, labelResId;
  Class<?> targetClass;
  View.OnClickListener clickListener;
  View.OnLongClickListener longClickListener;

  public TabItem(TabHostAct tabHostAct, int tabId, int labelResId, int iconResId,
      Class targetClass, View.OnClickListener clickListener) {
    // Both constructors take labelResId before iconResId, so callers must pass the label third and
    // the icon fourth.
    this(tabHostAct, tabId, labelResId, iconResId,
        targetClass, clickListener, null);
  }
  
  public TabItem(TabHostAct tabHostAct, int tabId, int labelResId, int iconResId,
      Class targetClass, View.OnClickListener clickListener,
       View.OnLongClickListener longClickListener) {
    this.tabHostAct = tabHostAct;
    this.tabId = tabId;
    this.iconResId = iconResId;
    this.labelResId = labelResId;
    this.targetClass = targetClass;
    this.clickListener = clickListener;
    this.longClickListener = longClickListener;
  }
}
