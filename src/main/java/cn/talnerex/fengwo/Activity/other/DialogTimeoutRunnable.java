/*
 * Timeout guard posted by DeleteConfirmListener. When it fires while that listener's progress
 * dialog is still showing, it zeroes the screen's pendingSeqId, replaces the dialog with a failure
 * prompt and calls postDefaultDelayed.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;

/**
 * Runnable to dismiss the tip dialog if it times out.
 */
class DialogTimeoutRunnable implements Runnable {
  
  final DeleteConfirmListener owner;
  final TipDialog dialog;

  /**
   * Constructor of delete-friend timeout runnable.
   */
  DialogTimeoutRunnable(DeleteConfirmListener owner, TipDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void run() {
    // If the dialog is no longer showing, the run does nothing, so an outcome shown earlier is
    // left alone.
    if (dialog.isShowing()) {
      owner.userDetailAct.pendingSeqId = 0;
      owner.userDetailAct.getBaseAct().showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED,
          StringResourceIds.qing_chu_guan_xi_shi_b);
      owner.userDetailAct.getBaseAct().postDefaultDelayed();
    }
  }
}
