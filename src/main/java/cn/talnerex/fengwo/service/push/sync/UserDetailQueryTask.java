/*
 * Looks up one user's detail in PesUserDetailManager. If the detail is found, it is put in the
 * caller's Bundle and sent at once through PcpConnectionManager. If not, a remote property query
 * starts, and the task hands itself to the listener that completes the reply.
 */
package cn.talnerex.fengwo.service.push.sync;

import android.os.Bundle;

import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;
import cn.talnerex.fengwo.service.push.PesUserDetailManager;
import cn.talnerex.fengwo.service.push.command.UserDetailFetcher;

/**
 * Answers 3000042 for one user id: a detail already held is sent at once, otherwise it is
 * fetched and UserDetailResultListener sends the reply.
 */
class UserDetailQueryTask implements Runnable {
    final int userId;
    final Bundle resultBundle;

    UserDetailQueryTask(int userId, Bundle resultBundle) {
        this.userId = userId;
        this.resultBundle = resultBundle;
    }

    @Override
    public void run() {
        UserDetail userDetail = PesUserDetailManager.getInstance().getUserDetail(userId);
        if (userDetail == null) {
            // The listener receives this task, and with it userId and resultBundle, so the reply
            // it sends later uses the same id and Bundle.
            UserDetailFetcher.queryUserProperty2(userId, 0, new UserDetailResultListener(this));
        } else {
            resultBundle.putSerializable("KEY_USER_DETAIL", userDetail);
            PcpConnectionManager.getInstance().sendMessage(3000042, resultBundle);
        }
    }
}
