/*
 * Clears the chat with this user in the background. It requests deletes from TPNMessage,
 * TPNMessageTemp and TMessageItem through their callbacks, tells the service the messages were
 * cleared with a fresh sms id, then sends code 2045 naming MessageAct.
 */
package cn.talnerex.fengwo.Activity.message;

import android.os.Bundle;
import android.os.RemoteException;

import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;

// 清除与该用户的聊天记录并通知刷新消息列表
class ChatLoadTask implements Runnable {
    final SingleMessageDetailAct activity;

    ChatLoadTask(SingleMessageDetailAct a) {
        activity = a;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().queryTable("TPNMessage", new TpnMessageDeleteCallback(this));
        ServiceClient.getInstance().queryTable("TPNMessageTemp", new TpnMessageTempDeleteCallback(this));
        ServiceClient.getInstance().queryTable("TMessageItem", new TMessageItemDeleteCallback(this));

        // A RemoteException here only skips the notice; the 2045 message below is still sent.
        try {
            ServiceClient serviceClient = ServiceClient.getInstance();
            serviceClient.notifyMessagesCleared(activity.userId, serviceClient.getDataService().nextSmsId());
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_CLASS", MessageAct.class);
        HandlerManager.getInstance().send(2045, bundle);
    }
}
