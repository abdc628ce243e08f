/*
 * Main-thread step posted by ClearMessageRunnable that calls loadEnterToSendSetting on the held
 * SingleMessageDetailAct.
 */
package cn.talnerex.fengwo.Activity.message;

final class PostRefreshRunnable implements Runnable {

  final ClearMessageRunnable parent;

  PostRefreshRunnable(ClearMessageRunnable runnable){
    parent = runnable;
  }

  @Override
  public void run() {
    parent.activity.loadEnterToSendSetting();
  }
}
