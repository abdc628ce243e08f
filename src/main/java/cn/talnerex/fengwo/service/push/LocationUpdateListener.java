/*
 * Receives location fixes for a LocationHelper. Each non-null fix is stored on the helper and sent
 * through PcpConnectionManager in a Bundle under KEY_LOCATION. The helper is then told to stop.
 */
package cn.talnerex.fengwo.service.push;

import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * Keeps the first fix of a locating session as the helper's last location, hands it on and then
 * ends the session; getLocation starts a new one once the fix is 15 minutes old.
 */
class LocationUpdateListener implements AMapLocationListener {
    final LocationHelper owner;

    LocationUpdateListener(LocationHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null fix is ignored: lastLocation keeps its old value, nothing is sent and locating is
        // not stopped, so the session keeps waiting for a real fix.
        if (location == null) {
            return;
        }
        owner.lastLocation = location;
        // hands the fix on to the screens waiting for it (1000021 is 2084 there)
        Bundle data = new Bundle();
        data.putParcelable("KEY_LOCATION", location);
        PcpConnectionManager.getInstance().sendMessage(1000021, data);
        owner.stopLocating();
    }
}
