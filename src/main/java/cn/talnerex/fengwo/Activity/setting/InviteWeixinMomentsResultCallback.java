/*
 * Result hook for the WeChat moments share; visibility changes reported to it are ignored, so
 * nothing further happens.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.callback.ShareResultCallback;

class InviteWeixinMomentsResultCallback implements ShareResultCallback{

    final InviteWeixinMomentsCallback owner;

    InviteWeixinMomentsResultCallback(InviteWeixinMomentsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onVisibilityChanged(boolean result) {

    }
}
