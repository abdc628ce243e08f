/*
 * Starts publishing a private talk when the confirm button is clicked, ignoring the network and
 * state flags passed in by ExtendOnClickListener.
 */
package cn.talnerex.fengwo.Activity.find;

import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.utils.StringUtils;

class PublishConfirmListener extends ExtendOnClickListener {
    final PublishPrivateTalkAct activity;

    PublishConfirmListener(PublishPrivateTalkAct activity) {
        super();
        this.activity = activity;
    }

    public void onClick(boolean networkAvailable, boolean serviceReady, boolean repeated, View view) {
        this.activity.showLoadingDialogNow(TipDialog.PROGRESS_LARGE, StringResourceIds.fa_bu_zhong);
        // Each click gets a fresh channelKey built from the current time in milliseconds.
        this.activity.channelKey = "publish_" + (System.currentTimeMillis());
        // Without an attachName the attach is uploaded first under channelKey; with one, the
        // publish task is sent directly.
        if(StringUtils.isBlank(this.activity.attachName)) {
            RemoteApi.getInstance().uploadSecretAttach(this.activity.channelKey, this.activity.attach);
            PNApplication.logEvent("16", this.activity.channel.getChannelName() + "-发布");
        }
        else {
            this.activity.sendPublishTask();
        }
    }
}
