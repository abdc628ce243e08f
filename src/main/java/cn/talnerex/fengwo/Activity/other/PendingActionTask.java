/*
 * Runnable that calls dismissAllDialogs on the owning BaseAct whenever it is run.
 */
package cn.talnerex.fengwo.Activity.other;

class PendingActionTask implements Runnable {
    final BaseAct owner;

    PendingActionTask(BaseAct activity) {
        this.owner = activity;
    }

    public void run() {
        owner.dismissAllDialogs();
    }
}
