/*
 * Base broadcast receiver whose onReceive starts the client's services whenever shouldReceive
 * allows it; subclasses call super first and then add their own work.
 */
package cn.talnerex.fengwo.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.talnerex.fengwo.service.ServiceClient;

public abstract class BaseReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (shouldReceive()) {
			ServiceClient.getInstance().startServices();
		}
	}

	/**
	 * Hook that lets subclasses suppress the service start; by default every broadcast passes.
	 */
	protected boolean shouldReceive() {
		return true;
	}
}
