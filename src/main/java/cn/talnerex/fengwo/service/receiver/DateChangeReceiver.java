/*
 * After the base start-up, restarts the client's data service if one is available and then sends a
 * start signal. A RemoteException from either call is printed and otherwise ignored.
 */
package cn.talnerex.fengwo.service.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.data.ipn.IPNData;

public class DateChangeReceiver extends BaseReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		try {
			IPNData ipnData = ServiceClient.getInstance().getDataService();
			// When no data service is available, only its start is skipped; sendStart still runs.
			if (ipnData != null) {
				ipnData.start();
			}
			ServiceClient.getInstance().sendStart();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}
