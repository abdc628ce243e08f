/*
 * Result callback given to the mode-2 share in InviteQqZoneListener; it keeps that listener and
 * ignores visibility changes.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.callback.ShareResultCallback;

class QqZoneInviteCallback implements ShareResultCallback {
    final InviteQqZoneListener owner;
    
    QqZoneInviteCallback(InviteQqZoneListener owner) {
        this.owner = owner;
    }
    

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

}
