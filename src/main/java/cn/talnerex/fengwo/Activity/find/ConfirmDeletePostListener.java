/*
 * Confirm handler for deleting the post on the current pager page. It reports the action to the
 * remote API under a fresh task flag and then shows a loading dialog that the user can cancel.
 */
package cn.talnerex.fengwo.Activity.find;

import android.content.DialogInterface;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.RemoteApi;

class ConfirmDeletePostListener implements DialogInterface.OnClickListener {

    final FindDetailBaseAct activity;

    ConfirmDeletePostListener(FindDetailBaseAct a) {
        activity = a;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        int current = activity.viewPager.getCurrentItem();
        HoneyPosted post = activity.postedList.get(current);
        // The flag is the page name, an underscore and the current time in milliseconds; it
        // replaces any earlier flag stored on the activity.
        activity.taskFlag = activity.getPageName() + "_" + System.currentTimeMillis();
        RemoteApi.getInstance().reportAction(activity.taskFlag, post.getThreadID(), 0, AccountManager.getInstance().getUserInfo().getUserId(), -1);
        //加载动画
        TipDialog mProgressDlg = activity.showLoadingDialogDelayed(TipDialog.PROGRESS_LARGE, R.string.shan_chu_zhong, 0);
        mProgressDlg.setCancelable(true);
        mProgressDlg.setCanceledOnTouchOutside(true);
        // Cancelling by back or by an outside touch goes to CancelFlagListener, which is given
        // this listener.
        mProgressDlg.setOnCancelListener(new CancelFlagListener(this));
    }
}
