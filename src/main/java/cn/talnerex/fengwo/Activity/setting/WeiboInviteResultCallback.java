/*
 * Share result callback holding an InviteWeiboCallback owner; it ignores visibility changes and
 * reports nothing back.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.callback.ShareResultCallback;

class WeiboInviteResultCallback implements ShareResultCallback {
    final InviteWeiboCallback owner;

    WeiboInviteResultCallback(InviteWeiboCallback owner) {
        this.owner = owner; 
    }
    

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

}
