/*
 * Click handler for the publish tab that logs event "4" and then starts PublishEntryAct from the
 * TabHostAct with an explicit intent.
 */
package cn.talnerex.fengwo.Activity.other;

import android.content.Intent;
import android.view.View;

import cn.talnerex.fengwo.Activity.find.PublishEntryAct;
import cn.talnerex.fengwo.PNApplication;

class PublishClickListener implements View.OnClickListener {
  final TabHostAct tabHostAct;

  PublishClickListener(TabHostAct tabHostAct) {
    this.tabHostAct = tabHostAct;
  }
  
  @Override
  public void onClick(final View v) {
    PNApplication.logEvent("4", "点击发布");
    Intent intent = new Intent(tabHostAct, PublishEntryAct.class);
    tabHostAct.startActivity(intent);
  }
}
