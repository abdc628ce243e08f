/*
 * Runnable that, when ServiceClient is ready, flushes the data service if it reports inactive.
 */
package cn.talnerex.fengwo.Activity.other;

import android.os.RemoteException;

import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.data.ipn.IPNData;

class ServiceCheckTask implements Runnable {
    final BaseAct activity;

    ServiceCheckTask(BaseAct baseAct) {
        this.activity = baseAct;
    }

    public void run() {
        // An unready client makes the run a no-op.
        if (ServiceClient.getInstance().isReady()) {
            try {
                IPNData dataService = ServiceClient.getInstance().getDataService();
                if (!dataService.isActive()) {
                    dataService.flush();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
