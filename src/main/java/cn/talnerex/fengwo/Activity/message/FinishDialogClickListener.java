package cn.talnerex.fengwo.Activity.message;

import android.content.DialogInterface;

// 对话框按钮点击 -> 关闭当前页面
class FinishDialogClickListener implements DialogInterface.OnClickListener {
    final SingleMessageDetailAct activity;

    FinishDialogClickListener(SingleMessageDetailAct a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // finish() only schedules the close, so loadChatHistory still runs on this activity
        // afterwards.
        activity.finish();
        activity.loadChatHistory();
    }
}
