/*
 * Reports a user detail lookup for a UserDetailQueryTask with message 3000042, on success and on
 * failure alike.
 */
package cn.talnerex.fengwo.service.push.sync;

import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;
import cn.talnerex.fengwo.service.push.PesUserDetailManager;
import cn.talnerex.fengwo.service.push.UserDetailListener;

class UserDetailResultListener implements UserDetailListener {
    final UserDetailQueryTask task;

    UserDetailResultListener(UserDetailQueryTask task) {
        this.task = task;
    }

    @Override
    public void onUserDetail(int i, UserDetail userDetail) {
        // Writes into the task's bundle, so keys the task set earlier travel with the result.
        this.task.resultBundle.putSerializable("KEY_USER_DETAIL", userDetail);
        PcpConnectionManager.getInstance().sendMessage(3000042, this.task.resultBundle);
    }

    @Override
    public void onUserDetailError(int i, PesUserDetailManager.EOnGetUserDetail eOnGetUserDetail) {
        // Errors carry KEY_RESULT -1 and no detail; the error kind is not forwarded.
        this.task.resultBundle.putInt("KEY_RESULT", -1);
        PcpConnectionManager.getInstance().sendMessage(3000042, this.task.resultBundle);
    }
}
