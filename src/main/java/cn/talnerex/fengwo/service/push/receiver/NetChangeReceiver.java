/*
 * Handles network change broadcasts. When a network is connected, it resets push session state and
 * may restart the connection probe; when there is no network, it stops the alarm and the probe,
 * resets state and disconnects. Repeats within 500 ms and a wifi change to the same SSID are
 * ignored, tracked in static fields shared by all instances.
 */
package cn.talnerex.fengwo.service.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.talnerex.fengwo.service.NotificationStarter;
import cn.talnerex.fengwo.service.push.AlarmScheduler;
import cn.talnerex.fengwo.service.push.ConnectionMonitor;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;
import cn.talnerex.fengwo.service.push.PushSessionManager;
import cn.talnerex.fengwo.service.receiver.BaseReceiver;
import cn.talnerex.fengwo.utils.DeviceUtils;
import cn.talnerex.fengwo.utils.StringUtils;

public class NetChangeReceiver extends BaseReceiver {

    /**
     * Last handled wifi SSID; set back to null on any non-wifi or no-network change.
     */
    private static String lastSsid = null;
    private static long lastChangeTime = 0;


    @Override
    public void onReceive(Context context, Intent intent) {

        // A broadcast 300 ms after the last handled one fails this check and is skipped entirely,
        // superclass handling included.
        if((System.currentTimeMillis() - lastChangeTime) > 500){	// 500ms内重复的广播只处理一次
            boolean raiseEvent = NotificationStarter.getInstance().getKeepAlive() == 1;

            PcpConnectionManager.getInstance().updateNetworkType();
            // A type of -1 is treated as no network; every other value takes the connected branch.
            if(PcpConnectionManager.getInstance().getNetworkType() != -1){
                if(PcpConnectionManager.getInstance().getNetworkType() == 2){	// wifi网络需要过滤掉相同SSID的网络
                    WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                    String ssid = wifiInfo.getSSID();

                    if(!StringUtils.isBlank(ssid) && ssid.equals(lastSsid)){
                        // A repeated non-blank SSID returns early, without resetting state and
                        // without updating lastChangeTime.
                        return;
                    }
                    lastSsid = ssid;
                }else{
                    lastSsid = null;
                }
                resetPushState();
                boolean raisePromote = DeviceUtils.isAppInForeground();
                if(raiseEvent || raisePromote){
                    // Probing runs only when keep-alive equals 1 or the app is in the foreground;
                    // the second argument is true while the connection manager is not initialized.
                    ConnectionMonitor.getInstance().startProbe(true, !PcpConnectionManager.getInstance().isInitialized());
                }

            }else{
                AlarmScheduler.getInstance().stop();
                ConnectionMonitor.getInstance().stopProbe();
                resetPushState();
                PcpConnectionManager.getInstance().disconnect();
                lastSsid = null;
            }
            lastChangeTime = System.currentTimeMillis();
            super.onReceive(context, intent);

        }
    }

    private void resetPushState() {
        PushSessionManager.getInstance().reset();
        PcpConnectionManager.getInstance().setStateFlag((byte) 0);
    }


    @Override
    protected boolean shouldReceive() {
        return false;
    }
}
