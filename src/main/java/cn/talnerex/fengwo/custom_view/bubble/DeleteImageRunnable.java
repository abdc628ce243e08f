/*
 * Requests the TPNMessage table from ServiceClient for a DetailLaunchCallback built around this
 * runnable. ImageMenuDialogListener submits it when menu item 0 is chosen.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.service.ServiceClient;

class DeleteImageRunnable implements Runnable {

    final ImageMenuDialogListener listener;

    DeleteImageRunnable(final ImageMenuDialogListener owner) {
        this.listener = owner;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().queryTable("TPNMessage", new DetailLaunchCallback(this));
    }
}
