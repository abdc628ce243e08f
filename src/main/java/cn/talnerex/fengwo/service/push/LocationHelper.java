/*
 * Keeps one location session and a cached last fix for the app. Start requests reach startLocating
 * on the main thread, either directly or through LocationHandler. Each start re-arms a 30-second
 * message that makes the handler stop locating again. startLocating and stopLocating synchronize
 * on the listener object while they create or destroy the LocationManagerProxy, so only one proxy
 * is held at a time. getLocation answers from the cache at once.
 */
package cn.talnerex.fengwo.service.push;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import cn.talnerex.fengwo.PNApplication;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

public final class LocationHelper {
    /**
     * Created eagerly, so every getInstance call returns the same object.
     */
    private static final LocationHelper instance = new LocationHelper();

    private LocationManagerProxy locationManager;
    /**
     * uptimeMillis at which the current or most recent session started; getLocation measures cache
     * age from it.
     */
    private long lastLocationTime;
    /**
     * Package-visible cache of the latest fix, returned by getLocation; this class only reads it.
     */
    AMapLocation lastLocation;

    Handler handler;
    /**
     * Built with this helper. It is also the monitor for startLocating and stopLocating, and the
     * object passed to both requestLocationUpdates and removeUpdates.
     */
    AMapLocationListener locationListener = new LocationUpdateListener(this);

    private LocationHelper() {
        // Bound to the main looper, so its messages run on the main thread whichever thread posts
        // them.
        handler = new LocationHandler(this, Looper.getMainLooper());
    }

    public static LocationHelper getInstance() {
        return instance;
    }


    /**
     * Off the main thread this posts message 1, which LocationHandler turns into startLocating on
     * the main thread.
     */
    public void requestLocation() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
            startLocating();
        else
            handler.sendEmptyMessage(1);
    }

    /**
     * 开始定位 30秒后自动关闭
     */
    final void startLocating() {
        synchronized (locationListener) {
            // Removing before re-posting means each call pushes the auto-stop back to 30 s from
            // now instead of queueing several stops.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 30 * 1000L);

            // An existing session is kept as it is; in that case only the timer is extended.
            if (locationManager == null) {
                locationManager = LocationManagerProxy.getInstance(PNApplication.getAppContext());

                try {
                    // Requests updates from the "lbs" provider with a 5000 ms interval and a 10 m
                    // distance.
                    locationManager.requestLocationUpdates("lbs", 5000L, 10f, locationListener);
                } catch (IllegalArgumentException e) {
                    // If the request is rejected, the auto-stop is cancelled and the proxy stays
                    // assigned until stopLocating.
                    handler.removeMessages(0);
                }
                lastLocationTime = SystemClock.uptimeMillis();
            }
        }

    }

    /**
     * 停止定位
     */
    public void stopLocating() {
        synchronized (locationListener) {
            if (locationManager != null) {
                // Cancels the pending auto-stop, because this stop can come from a caller before
                // the timer fires.
                handler.removeMessages(0);
                locationManager.removeUpdates(locationListener);
                locationManager.destroy();
                // Setting it to null lets the next startLocating build a fresh proxy.
                locationManager = null;
            }
        }
    }

    /**
     * 获取经纬度信息 若是缓存过期 自动发起定位请求
     */
    public AMapLocation getLocation(boolean refresh) {
        // The cached fix is returned immediately and may be null or up to 15 minutes old; a
        // triggered request only updates the cache later. Example: with refresh true and the last
        // start 960000 ms ago (at least 900000), a new request starts.
        if (refresh) {
            long now = SystemClock.uptimeMillis();
            if (lastLocation == null || now - lastLocationTime >= (15 * 60 * 1000)) {
                requestLocation();
            }
        }
        return lastLocation;
    }

    public AMapLocation getLastLocation() {
        // Shorthand that always allows a refresh when the cache is empty or stale.
        return getLocation(true);
    }

}
