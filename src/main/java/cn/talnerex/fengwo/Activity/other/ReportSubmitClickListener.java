/*
 * Submits a report from ReportAct. With a user id of zero or less, it shows a failure tip and
 * calls postDefaultDelayed. Otherwise, when network and service are ready and the click is not a
 * repeat, it builds the content, picks one of three RemoteApi calls by target, and shows a
 * progress dialog.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.utils.StringUtils;

final class ReportSubmitClickListener extends ExtendOnClickListener {
	
	final ReportAct activity ;
	
	ReportSubmitClickListener(ReportAct activity) {
		this.activity = activity ;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean serviceReady, boolean repeated, View arg3) {

		if (activity.userId <= 0) {
			activity.showLoadingDialogNow(
					TipDialog.PROMPT_ICON_FAILED,
					StringResourceIds.ju_bao_shi_bai);
			activity.postDefaultDelayed();
		} else if (networkAvailable && serviceReady && !repeated) {
			String content = activity.initBaseLayout();
			// A nonzero receiveId reports a recipient in the thread. Failing that, a non-blank
			// threadId reports the thread. Failing both, queryReportType is sent with only the
			// user and the content.
			if (activity.receiveId != 0)
				RemoteApi.getInstance().queryRecipientReport(
						activity.taskFlag,
						activity.threadId, content,
						activity.userId, activity.receiveId);
			else if (!StringUtils.isBlank(activity.threadId))
				RemoteApi.getInstance().queryReport(
						activity.taskFlag, activity.userId,
						activity.threadId, content);
			else
				RemoteApi.getInstance().queryReportType(
						activity.taskFlag,activity.userId, content);
			activity.showLoadingDialog(
					TipDialog.PROGRESS_LARGE,
					StringResourceIds.ju_bao_zhong);
		}
	}
}
