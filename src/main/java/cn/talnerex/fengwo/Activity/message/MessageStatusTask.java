/*
 * Carries a message id, a success flag and extra text for one send result. When run, it queries
 * the "TPNMessage" table so that MessageStatusCallback applies them to the stored message and the
 * activity.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.ServiceClient;

class MessageStatusTask implements Runnable {

    final SingleMessageDetailBaseAct activity;
    final String messageId;
    final boolean succeeded;
    final String extra;

    MessageStatusTask(SingleMessageDetailBaseAct activity, String messageId, boolean succeeded, String extra) {
        this.activity = activity;
        this.messageId = messageId;
        this.succeeded = succeeded;
        this.extra = extra;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().queryTable("TPNMessage", new MessageStatusCallback(this));
    }
}
