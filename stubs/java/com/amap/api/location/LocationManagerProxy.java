/*
 * Stand-in for the AMap location SDK's entry (com.amap.api.location.LocationManagerProxy), which no
 * registry serves. It hands on to Android's LocationManager, so the device's own location is what
 * the app gets: AMap's network provider "lbs" is Android's network provider, other names pass
 * through. A known last fix of that provider is handed over at once, as AMap gives its cached fix
 * first. Updates come on the main thread.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

	public static final String AMAP_NETWORK = "lbs";

	private final LocationManager locationManager;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<AMapLocationListener, Forwarder> forwarders = new HashMap<AMapLocationListener, Forwarder>();

	private LocationManagerProxy(Context context) {
		locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public synchronized void requestLocationUpdates(String provider, long minTime, float minDistance,
			AMapLocationListener listener) {
		String androidProvider = AMAP_NETWORK.equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
		Forwarder forwarder = forwarders.get(listener);
		if (forwarder == null) {
			forwarder = new Forwarder(listener);
		}
		locationManager.requestLocationUpdates(androidProvider, minTime, minDistance, forwarder, Looper.getMainLooper());
		forwarders.put(listener, forwarder);
		final Location last = locationManager.getLastKnownLocation(androidProvider);
		if (last != null) {
			final Forwarder target = forwarder;
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (!target.removed) {
						target.onLocationChanged(last);
					}
				}
			});
		}
	}

	public synchronized void removeUpdates(AMapLocationListener listener) {
		Forwarder forwarder = forwarders.remove(listener);
		if (forwarder != null) {
			forwarder.removed = true;
			locationManager.removeUpdates(forwarder);
		}
	}

	public synchronized void destroy() {
		for (Forwarder forwarder : forwarders.values()) {
			forwarder.removed = true;
			locationManager.removeUpdates(forwarder);
		}
		forwarders.clear();
	}

	private static class Forwarder implements LocationListener {

		final AMapLocationListener listener;
		volatile boolean removed;

		Forwarder(AMapLocationListener listener) {
			this.listener = listener;
		}

		@Override
		public void onLocationChanged(Location location) {
			listener.onLocationChanged(new AMapLocation(location));
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	}
}
