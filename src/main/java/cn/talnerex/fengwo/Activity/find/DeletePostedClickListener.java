/*
 * Handles a choice in a published post's long-press dialog: it sends a reportAction request for
 * the post's thread in the controller's channel, then shows a large progress dialog.
 */
package cn.talnerex.fengwo.Activity.find;

import android.content.DialogInterface;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.RemoteApi;

class DeletePostedClickListener implements DialogInterface.OnClickListener {
    final PublishedTalkListController controller;
    final HoneyPosted posted;

    DeletePostedClickListener(PublishedTalkListController publishedTalkListController, HoneyPosted data) {
        controller = publishedTalkListController;
        posted = data;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        RemoteApi.getInstance().reportAction("TalkPublishData", posted.getThreadID(), 0, controller.channelId, -1);
        // This only starts the request; the listener neither waits for a reply nor removes the
        // post from the list.
        controller.activity.showLoadingDialog(TipDialog.PROGRESS_LARGE, StringResourceIds.shan_chu_zhong);
    }
}
