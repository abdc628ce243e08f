/*
 * Task that holds a Handler through WeakActivityTask. run queries TPNMessage with PNLoadCallback,
 * which reads the activity's user id from this task and posts its result to that Handler.
 */
package cn.talnerex.fengwo.Activity.message;

import android.os.Handler;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.service.ServiceClient;

class PNLoadHandler extends WeakActivityTask<Handler>{

  final SingleMessageDetailAct activity;

  PNLoadHandler(SingleMessageDetailAct activity, Handler handler) {
    super(handler);
    this.activity = activity;
  }

  @Override
  public void run() {
    ServiceClient.getInstance().queryTable("TPNMessage", new PNLoadCallback(this));
  }
}
