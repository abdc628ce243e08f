/*
 * Stand-in for the AMap location SDK's fix (com.amap.api.location.AMapLocation), which no registry
 * serves: an android.location.Location.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	public AMapLocation(Location location) {
		super(location);
	}
}
