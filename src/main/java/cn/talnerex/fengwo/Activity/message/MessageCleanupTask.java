/*
 * Background job that purges expired conversations. It collects expired ids through
 * CurrentTimeQueryCallback, then passes that same list to callbacks on the TPNMessage,
 * TPNMessageTemp and TMessageItem tables. After that it sends one JSON message per id with the
 * signed-in user id and posts message 2045 tagged with MessageAct.
 */
package cn.talnerex.fengwo.Activity.message;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;

class MessageCleanupTask implements Runnable {
    final MessageAct activity;

    MessageCleanupTask(MessageAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        ItemState item = new ItemState();

        ServiceClient.getInstance().queryTable("TMessageItem", new CurrentTimeQueryCallback(this, item));

        // item.data is read as soon as queryTable returns. If the callback has not filled it, or
        // no ids expired, nothing is deleted, sent or posted.
        if (item.data != null) {
            ArrayList<Integer> opIds = (ArrayList<Integer>) item.data;
            if (opIds != null && opIds.size() > 0) {
                ServiceClient.getInstance().queryTable("TPNMessage",
                        new MessageIdsCallback(this, opIds));
                ServiceClient.getInstance().queryTable("TPNMessageTemp",
                        new IdListDeleter(this, opIds));
                ServiceClient.getInstance().queryTable("TMessageItem",
                        new ChatIdListDeleter(this, opIds));

                for (int i = 0; i < opIds.size(); i++) {
                    // A RemoteException for one id is logged, and the loop continues with the next
                    // id.
                    try {
                        ServiceClient.getInstance().sendJsonMessage(opIds.get(i), ServiceClient.getInstance().getDataService().getUserId());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                Bundle data2 = new Bundle();
                data2.putSerializable("KEY_CLASS", MessageAct.class);
                HandlerManager.getInstance().send(2045, data2);
            }
        }
    }
}
