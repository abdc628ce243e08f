/*
 * Receives the outcome of the WeChat friends share; the visibility change is accepted and left
 * without any action.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.callback.ShareResultCallback;

class InviteWeixinFriendsResultCallback implements ShareResultCallback {

    final InviteWeixinFriendsCallback owner;

    InviteWeixinFriendsResultCallback(InviteWeixinFriendsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onVisibilityChanged(boolean result) {

    }
}
