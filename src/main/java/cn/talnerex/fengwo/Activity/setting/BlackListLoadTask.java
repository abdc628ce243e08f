/*
 * Background job that starts the black-list query and then posts the list refresh to the UI
 * thread, doing nothing once the weakly held activity has been released.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.service.ServiceClient;

class BlackListLoadTask extends WeakActivityTask<BlackListAct> {

    final BlackListAct activity;

    BlackListLoadTask(BlackListAct activity, BlackListAct act) {
        super(act);
        this.activity = activity;
    }

    @Override
    public void run() {
        // get() returns the second constructor argument, or null after it has been released.
        BlackListAct activity_ = get();
        if (null != activity_) {
            ServiceClient.getInstance().queryTable("TFriend", new BlackListLoadCallback(this, activity_));
            activity_.runOnUiThread(new BlackListRefreshRunnable(this, activity_));
        }
    }

}
