/*
 * Runnable that shows BaseAct's pending progress dialog, or defers it while paused.
 */
package cn.talnerex.fengwo.Activity.other;

class DeferredDialogTask implements Runnable {
    final BaseAct owner;

    DeferredDialogTask(BaseAct activity) {
        this.owner = activity;
    }

    public void run() {
        // The unlocked check skips the lock when nothing is pending; the locked recheck stops two
        // runs from acting on one request.
        if (owner.dialogPending) {
            synchronized (owner.dialogLock) {
                if (owner.dialogPending) {
                    // while paused, remember the request instead of showing the dialog
                    if (!owner.isPaused()) {
                        owner.progressDialog.show();
                    } else {
                        owner.pendingShow = true;
                    }
                    owner.dialogPending = false;
                }
            }
        }
    }
}
