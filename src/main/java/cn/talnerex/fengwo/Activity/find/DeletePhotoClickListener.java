/*
 * Handles the single choice of the long-press dialog for one posted photo. It reports an action
 * for the post's thread ID through RemoteApi and shows a progress dialog on the list's activity.
 */
package cn.talnerex.fengwo.Activity.find;

import android.content.DialogInterface;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.RemoteApi;

class DeletePhotoClickListener implements DialogInterface.OnClickListener {
    final PhotoItemCallback callback;
    final HoneyPosted post;

    DeletePhotoClickListener(PhotoItemCallback callback, HoneyPosted post) {
        super();
        this.callback = callback;
        this.post = post;
    }

    /**
     * The dialog offers only one choice, so which is not checked; the progress dialog is not
     * dismissed here.
     */
    public void onClick(DialogInterface dialog, int which) {
        RemoteApi.getInstance().reportAction("PhotoPublishData", this.post.getThreadID(), 0, this.callback.photoList.userId, -1);
        this.callback.photoList.activity.showLoadingDialog(TipDialog.PROGRESS_LARGE, StringResourceIds.shan_chu_zhong);
    }
}
