/*
 * Callback for the result of a user-detail lookup: the loaded detail on success, or an error scene
 * value.
 */
package cn.talnerex.fengwo.service.push;

import cn.talnerex.fengwo.model.UserDetail;

public interface UserDetailListener {
	
	void onUserDetail(int userId, UserDetail detail);
	
	void onUserDetailError(int userId, PesUserDetailManager.EOnGetUserDetail scene);
}
