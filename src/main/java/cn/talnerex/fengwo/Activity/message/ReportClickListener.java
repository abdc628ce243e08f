/*
 * Logs the report tap, then opens ReportAct through launchForResult with 2, the chat user's id and
 * an empty string.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;

import cn.talnerex.fengwo.Activity.other.ReportAct;
import cn.talnerex.fengwo.PNApplication;

// 举报点击 -> 启动举报页面
class ReportClickListener implements View.OnClickListener {
    final SingleMessageDetailAct activity;

    ReportClickListener(SingleMessageDetailAct a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        PNApplication.logEvent("9", "点击聊天界面的举报");
        ReportAct.launchForResult(activity, 2, activity.userId, "");
    }
}
