/*
 * Main-looper handler for LocationHelper. Message 0 is the auto-stop timer: it relays code 1000021
 * through PcpConnectionManager and then stops locating. Message 1 starts locating.
 */
package cn.talnerex.fengwo.service.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LocationHandler extends Handler {
    final LocationHelper owner;

    LocationHandler(LocationHelper owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        if (msg.what == 0) {
            PcpConnectionManager.getInstance().sendMessage(1000021, null);
            owner.stopLocating();
        } else if (msg.what == 1) {
            owner.startLocating();
        }
    }
}
