/*
 * Resolves a contact name through ContactNameResolver on whatever thread runs this task. It posts
 * the result to handler as a message with what 1 and the resolved name as obj.
 */
package cn.talnerex.fengwo.Activity.other;

import android.os.Handler;

import cn.talnerex.fengwo.service.ContactNameResolver;

class RemoteStringFetcher implements Runnable {
  final UserDetailAct userDetailAct;
  final String name;
  final Handler handler;
  
  RemoteStringFetcher(UserDetailAct userDetailAct, String name, Handler handler) {
    this.userDetailAct = userDetailAct;
    this.name = name;
    this.handler = handler;
  }

  @Override
  public void run() {
    String remoteName = ContactNameResolver.resolveContactName(name);
    handler.obtainMessage(1, remoteName).sendToTarget();
  }
}
