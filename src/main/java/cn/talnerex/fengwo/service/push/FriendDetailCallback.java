/*
 * Bridges a user-detail lookup back to FriendSyncTask: a successful lookup hands the held temp
 * entry and the detail to owner.addFriend.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.FriendTemp;
import cn.talnerex.fengwo.model.UserDetail;

class FriendDetailCallback implements cn.talnerex.fengwo.service.push.UserDetailListener {
    final FriendSyncTask owner;
    final FriendTemp temp;

    FriendDetailCallback(FriendSyncTask owner, FriendTemp temp) {
        this.owner = owner;
        this.temp = temp;
    }

    @Override
    public void onUserDetail(int userId, UserDetail detail) {
        owner.addFriend(temp, detail);
    }

    @Override
    public void onUserDetailError(int userId, PesUserDetailManager.EOnGetUserDetail error) {
    }
}
