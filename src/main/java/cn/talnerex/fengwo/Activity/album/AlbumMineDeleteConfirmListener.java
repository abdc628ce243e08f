/*
 * Confirm handler for deleting one of the user's own posts in the detail pager. It logs an event,
 * shows a large progress dialog and sends a remote request for the thread on the current page.
 */
package cn.talnerex.fengwo.Activity.album;

import android.content.DialogInterface;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.RemoteApi;

class AlbumMineDeleteConfirmListener implements DialogInterface.OnClickListener{

    final AlbumMineDetailAct albumMineDetailAct;

    AlbumMineDeleteConfirmListener(AlbumMineDetailAct albumMineDetailAct){
        this.albumMineDetailAct = albumMineDetailAct;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PNApplication.logEvent("18", "\u5220\u9664");
        // The current pager page selects the post, so the pager pages and photoList must stay
        // index-aligned. The same index is also sent with the request.
        int index = albumMineDetailAct.viewPager.getCurrentItem();
        HoneyPosted honeyPosted = albumMineDetailAct.photoList.get(index);
        // This listener never dismisses the dialog itself.
        albumMineDetailAct.showLoadingDialogNow(TipDialog.PROGRESS_LARGE, StringResourceIds.shan_chu_zhong);
        RemoteApi.getInstance().reportAction(albumMineDetailAct.getPageName(), honeyPosted.getThreadID(), 0,
                AccountManager.getInstance().getUserInfo().getUserId(), index);
    }
}
