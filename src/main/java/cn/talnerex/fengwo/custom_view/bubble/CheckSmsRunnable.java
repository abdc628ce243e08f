/*
 * Requests the TPNMessage table from ServiceClient and hands it to an OpenMessageDetailCallback
 * built around this runnable.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.service.ServiceClient;

class CheckSmsRunnable implements Runnable {

    final EncryptedTextDialogListener owner;

    CheckSmsRunnable(final EncryptedTextDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The callback reaches the message as checker.owner.message, so owner must be non-null
        // here.
        ServiceClient.getInstance().queryTable("TPNMessage", new OpenMessageDetailCallback(this));
    }
}
