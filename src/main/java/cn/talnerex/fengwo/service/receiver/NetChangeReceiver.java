/*
 * Reacts to connectivity broadcasts at most once per 500 ms. It checks whether Wi-Fi or mobile
 * data is connected and stops the NetworkMonitor when neither is. Otherwise it records the time
 * and runs the base service start-up. The timestamp is static, so it is shared by every instance
 * of this receiver.
 */
package cn.talnerex.fengwo.service.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.service.operation.NetworkMonitor;

/**
 * 网络状态变化
 *
 */
public class NetChangeReceiver extends BaseReceiver {

	private static long lastReceiveTime = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Broadcasts that arrive within 500 ms of the last accepted one are ignored; e.g. with
			// lastReceiveTime at 10000, a broadcast at 10400 does nothing, while one at 10600 is
			// checked.
			if (System.currentTimeMillis() - lastReceiveTime  > 500) {
				ConnectivityManager connectivityManager = (ConnectivityManager) PNApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				int netType = -1;
				
				// Wi-Fi is checked first, so when both networks are connected netType is
				// TYPE_WIFI.
				if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
					netType = ConnectivityManager.TYPE_WIFI;
				} else if (mobNetInfo != null && mobNetInfo.isConnected()) {
					netType = ConnectivityManager.TYPE_MOBILE;
				}
				
				if (netType == -1) {
					NetworkMonitor.getInstance().stop();
				} else {
					// Only a connected result refreshes the timestamp, so a disconnect broadcast
					// never throttles a reconnect that follows it.
					lastReceiveTime = System.currentTimeMillis();
					super.onReceive(context, intent);
				}
			}
		} catch (Throwable e) {
		}
	}
}
