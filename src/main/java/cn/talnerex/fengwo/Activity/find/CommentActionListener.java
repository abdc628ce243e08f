/*
 * Handles a choice in a comment's option dialog: praising, reporting or deleting the comment, or
 * opening a user's publish page through MyPublishAct. Each index is read against whether the
 * comment is already praised, so the dialog's items must be laid out to match that flag. Praise
 * and delete both stamp activity.taskFlag with a fresh value and hand it to RemoteApi with the
 * thread and user ids.
 */
package cn.talnerex.fengwo.Activity.find;

import android.content.Context;
import android.content.DialogInterface;
import android.os.RemoteException;
import android.widget.AdapterView;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.other.ReportAct;
import cn.talnerex.fengwo.Activity.setting.MyPublishAct;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.adapter.CommentAdapter;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.FindComment;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.ServiceClient;

class CommentActionListener implements DialogInterface.OnClickListener {
	


	final FindDetailBaseAct activity;
	final FindComment comment;
	final HoneyPosted posted;
	final int categoryId;
	final int userId;
	final int receiveId;
	final int commentId;
	final AdapterView adapterView;
	
	CommentActionListener(FindDetailBaseAct activity, FindComment comment, HoneyPosted posted, int categoryId, int userId, AdapterView adapterView, int receiveId, int commentId) {
		this.activity= activity;
		this.comment= comment;
		this.posted= posted;
		this.categoryId= categoryId;
		this.userId= userId;
		this.adapterView= adapterView;
		this.receiveId= receiveId;
		this.commentId= commentId;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With the comment already praised, 0 reports, 1 deletes and 2 opens the publish page;
		// unpraised, 0 praises, 1 reports, 2 deletes and 3 opens it, so which=2 deletes only when
		// unpraised.
		switch (which) {
        case 0: {
            if (comment.isPraised()) {
                PNApplication.logEvent("5", "评论-举报");
                ReportAct.launchWithReceiver((Context) activity, userId, receiveId, posted.getThreadID());
            } else {
                try {
                    PNApplication.logEvent("5", "评论-赞");
                    // A network type of -1 stops the praise with an error before taskFlag or the
                    // comment is touched, so no request is sent.
                    if (ServiceClient.getInstance().getDataService().getNetworkType() == -1) {
                        activity.sendErrorResource(StringResourceIds.dang_qian_wang_luo_bu_ky);
                        return;
                    }
                    // The flag is the page name, an underscore and the current time in
                    // milliseconds, replaced before every request.
                    activity.taskFlag = activity.getPageName() + "_" + System.currentTimeMillis();
                    RemoteApi.getInstance().queryThreadAction(activity.taskFlag, posted.getThreadID(), posted.getUserID(),
                    		categoryId, userId, 1);
                    // The praise is applied locally right after the request is issued, without
                    // waiting for a reply; a RemoteException in the try block skips these updates.
                    comment.setPraised(true);
                    comment.setPraisedNum(comment.getPraisedNum() + 1);
                    ((CommentAdapter)adapterView.getAdapter()).notifyDataSetChanged();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            break;
        }
        case 1: {
            if (!comment.isPraised()) {
                PNApplication.logEvent("5", "评论-举报");
                ReportAct.launchWithReceiver((Context) activity, userId, receiveId, posted.getThreadID());
            } else {
            	PNApplication.logEvent("5", "评论-删除");
            	// Deletion shows a loading dialog and sends commentId through reportAction; the
            	// local list is not changed here.
            	activity.showLoadingDialog(TipDialog.PROGRESS_LARGE, StringResourceIds.shan_chu_zhong);
                activity.taskFlag = activity.getPageName() + "_" + System.currentTimeMillis();
                RemoteApi.getInstance().reportAction(activity.taskFlag, posted.getThreadID(), 1, userId, commentId);
            }
            break;
        }
        case 2:
            if (comment.isPraised()) {
                MyPublishAct.start(activity.getContext(), userId, null);
            } else {
            	PNApplication.logEvent("5", "评论-删除");
            	activity.showLoadingDialog(TipDialog.PROGRESS_LARGE, StringResourceIds.shan_chu_zhong);
                activity.taskFlag = activity.getPageName() + "_" + System.currentTimeMillis();
                RemoteApi.getInstance().reportAction(activity.taskFlag, posted.getThreadID(), 1, userId, commentId);
            }
            break;
        case 3: {
            MyPublishAct.start(activity.getContext(), userId, null);
            break;
        }
        default:
            break;
		}
	}
}
