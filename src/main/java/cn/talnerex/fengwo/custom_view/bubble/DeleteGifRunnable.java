/*
 * Requests the TPNMessage table from ServiceClient for a DeleteGifCallback, which reaches the
 * message through this runnable's listener.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.service.ServiceClient;

class DeleteGifRunnable implements Runnable {

    final DeleteGifDialogListener listener;

    DeleteGifRunnable(final DeleteGifDialogListener owner) {
        this.listener = owner;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().queryTable("TPNMessage", new DeleteGifCallback(this));
    }
}
