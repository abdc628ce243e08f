/*
 * Table callback that computes an expiry cutoff in seconds, which is the server time minus the
 * note cache window. It stores the expired ids from the message item table in the shared
 * ItemState, where MessageCleanupTask reads them once its query returns.
 */
package cn.talnerex.fengwo.Activity.message;

import android.os.RemoteException;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.NotificationStarter;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.MessageItemTableAdapter;

class CurrentTimeQueryCallback implements DataTableCallback {
    final MessageCleanupTask parent;

    final ItemState holder;

    CurrentTimeQueryCallback(MessageCleanupTask parent, ItemState holder) {

        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {

        MessageItemTableAdapter adapter1 = (MessageItemTableAdapter) adapter;

        // Local time in seconds minus the expiry window is the fallback when the remote call fails.
        long now = System.currentTimeMillis() / 1000;
        try {
            long window = NotificationStarter.getInstance().getNoteCacheSeconds();
            // Subtracting before the server call means that a failing getServerTime still leaves a
            // usable cutoff. For example, a local time of 1000 s with a 60 s window gives a cutoff
            // of 940.
            now -= window;
            now = ServiceClient.getInstance().getDataService().getServerTime() -
                window;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        holder.data = adapter1.findExpiredIntIds(now);

    }

    @Override
    public void onComplete() {

    }

}
