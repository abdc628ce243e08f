/*
 * Callbacks for changes to a user's friend, blacklist and remark state, plus setters for the
 * short-message and show-send-state flags.
 */
package cn.talnerex.fengwo.Activity.other;

public interface UserStateListener {
  void onFriendStateChanged(boolean added);
  
  void onBlacklistChanged(boolean listed);
  
  void onRemarkChanged(boolean changed);

  void setShortMessageAllowed(boolean allowed);

  void setShowSendState(boolean show);
}
