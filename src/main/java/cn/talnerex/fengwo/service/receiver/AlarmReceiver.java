/*
 * On each broadcast, runs the shared service start-up from BaseReceiver and then sends request
 * 2000002 through the ServiceClient singleton.
 */
package cn.talnerex.fengwo.service.receiver;

import android.content.Context;
import android.content.Intent;

import cn.talnerex.fengwo.service.ServiceClient;

public class AlarmReceiver extends BaseReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		ServiceClient.getInstance().sendRequest2000002();
	}
}
