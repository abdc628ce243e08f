/*
 * Click handler for the find tab that logs event "1". When the find tab is already current, it
 * also sends code 2045 with a bundle whose KEY_CLASS entry is FindAct.class.
 */
package cn.talnerex.fengwo.Activity.other;

import android.os.Bundle;
import android.view.View;

import cn.talnerex.fengwo.Activity.find.FindAct;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.service.HandlerManager;

class FindClickListener implements View.OnClickListener {
  final TabHostAct tabHostAct;

  FindClickListener(TabHostAct tabHostAct) {
    this.tabHostAct = tabHostAct;
  }
  
  @Override
  public void onClick(View v) {
    PNApplication.logEvent("1", "点击大厅");
    // A click while another tab is current only logs the event.
    if (FindAct.class.getSimpleName().equals(tabHostAct.currentTabTag)) {
      // notify the find tab
      Bundle bundle = new Bundle();
      // A Class object is Serializable, which lets it go into the Bundle through putSerializable.
      bundle.putSerializable("KEY_CLASS", FindAct.class);
      HandlerManager.getInstance().send(2045, bundle);
    }
  }
}
