/*
 * Background step of adding a friend: it opens the TUserConfig table and lets
 * UserConfigUpdateCallback write the isRefuseFriendRq flag.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.service.ServiceClient;

class AddFriendTask implements Runnable {
    final AddFriendClickListener listener;

    AddFriendTask(AddFriendClickListener l) {
        listener = l;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().queryTable("TUserConfig", new UserConfigUpdateCallback(this));
    }
}
