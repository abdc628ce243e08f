/*
 * Runnable built with a LoadBitmapTask and the publish screen; running it closes the screen's
 * dialogs through dismissAllDialogs.
 */
package cn.talnerex.fengwo.Activity.find;

class AttachResetTask implements Runnable {
    final LoadBitmapTask owner;
    final PublishPrivateTalkAct activity;

    AttachResetTask(LoadBitmapTask task, PublishPrivateTalkAct act) {
        owner = task;
        activity = act;
    }

    @Override
    public void run() {
        activity.dismissAllDialogs();
    }
}
