/*
 * Handles the add-friend tap on the UI thread: it shows a loading dialog, sends the target user's
 * id and name through ServiceClient and hides the button, then hands the local flag update to
 * AddFriendTask on a background thread.
 */
package cn.talnerex.fengwo.Activity.message;

import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.ThreadManager;

// 添加好友按钮点击
class AddFriendClickListener implements View.OnClickListener {
    final SingleMessageDetailAct activity;

    AddFriendClickListener(SingleMessageDetailAct a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingDialog(TipDialog.PROGRESS_LARGE, StringResourceIds.tian_jia_zhong);
        ServiceClient.getInstance().sendUserName(activity.targetUser.getUserId(), activity.targetUser.getName());
        activity.addButton.setVisibility(View.GONE);
        ThreadManager.getInstance().submit(new AddFriendTask(this));
    }
}
