/*
 * Handles a choice in a comment's option dialog, using one of two layouts chosen by isOwn. For an
 * own comment only index 0 has an effect, deleting the comment through reportAction; for other
 * comments the action at each index depends on whether the comment is already praised. Praising
 * updates the comment and its adapter at once, while report and publish-page choices open other
 * screens.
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

class CommentDialogListener implements DialogInterface.OnClickListener {
	

	final FindDetailBaseAct activity;
	final int receiveId;
	final boolean isOwn;
	final HoneyPosted posted;
	final FindComment comment;
	final int categoryId;
	final int userId;
	final int commentId;
	final AdapterView adapterView;
	
	/**
	 * The parameter order differs from the field order and from CommentActionListener, so callers
	 * must pass arguments in the order declared here.
	 */
	CommentDialogListener(FindDetailBaseAct activity, boolean isOwn, HoneyPosted posted, int userId, int commentId, FindComment comment, int categoryId, AdapterView adapterView, int receiveId) {
		this.activity= activity;
		this.isOwn= isOwn;
		this.posted= posted;
		this.categoryId= categoryId;
		this.userId= userId;
		this.comment= comment;
		this.commentId= commentId;
		this.adapterView= adapterView;
		this.receiveId= receiveId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(isOwn) {
            switch (which) {
            case 0: {
            	PNApplication.logEvent("5", "评论-删除");
            	activity.showLoadingDialog(TipDialog.PROGRESS_LARGE, StringResourceIds.shan_chu_zhong);
                activity.taskFlag = activity.getPageName() + "_" + System.currentTimeMillis();
                RemoteApi.getInstance().reportAction(activity.taskFlag, posted.getThreadID(), 1, userId, commentId);
                break;
            }
            }
        } else {
            // Praised: 0 reports and 1 opens the publish page; unpraised: 0 praises and 1 reports;
            // 2 opens the publish page either way, so which=1 reports only while unpraised.
            switch (which) {
            case 0:
                if (comment.isPraised()) {
                    PNApplication.logEvent("5", "评论-举报");
                    ReportAct.launchWithReceiver((Context) activity, userId, receiveId, posted.getThreadID());
                } else {
                	try {
                        PNApplication.logEvent("5", "评论-赞");
                        // With a network type of -1 an error is sent and the method returns before
                        // taskFlag or the comment is touched.
                        if (ServiceClient.getInstance().getDataService().getNetworkType() == -1) {
                            activity.sendErrorResource(StringResourceIds.dang_qian_wang_luo_bu_ky);
                            return;
                        }
                        // taskFlag is replaced with the page name, an underscore and the current
                        // milliseconds before the request is issued.
                        activity.taskFlag = activity.getPageName() + "_" + System.currentTimeMillis();
                        RemoteApi.getInstance().queryThreadAction(activity.taskFlag, posted.getThreadID(), posted.getUserID(), categoryId, userId, 1);
                        // The praised flag and count change locally before any server reply; a
                        // RemoteException in the try block skips them.
                        comment.setPraised(true);
                        comment.setPraisedNum(comment.getPraisedNum() + 1);
                        ((CommentAdapter)adapterView.getAdapter()).notifyDataSetChanged();
                	} catch(RemoteException ex) {
                    	ex.printStackTrace();
                	}
            	}
                break;
            case 1: {
                if (comment.isPraised()) {
                    MyPublishAct.start(activity.getContext(), userId, null);
                } else {
                    PNApplication.logEvent("5", "评论-举报");
                    ReportAct.launchWithReceiver((Context) activity, userId, receiveId, posted.getThreadID());
                }
                break;
            }
            case 2:
                MyPublishAct.start(activity.getContext(), userId, null);
                break;
            default:
                break;
            }
        }
	}
}
