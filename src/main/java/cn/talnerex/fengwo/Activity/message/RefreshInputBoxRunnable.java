/*
 * Reloads the chat screen in a fixed order: the background, then the messages for the input box,
 * then the input box's faces through reloadFaces(true).
 */
package cn.talnerex.fengwo.Activity.message;

final class RefreshInputBoxRunnable implements Runnable {

  final MessageDetailBaseAct activity;

  RefreshInputBoxRunnable(MessageDetailBaseAct activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.loadBackground();
    activity.loadMessages(activity.inputBox);
    activity.inputBox.getMessageInputBoxFace().reloadFaces(true);
  }
}
