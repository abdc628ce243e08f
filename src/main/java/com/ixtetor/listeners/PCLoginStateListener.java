/*
 * Callback contract for the session lifecycle around login: the version check, login result,
 * kick-off and offline notices, third-party account binding and friends, phone binding, account
 * queries, honey task values and grade info. Results come back as an int code, and the honey task
 * methods carry their data in String parameters named as JSON.
 */
package com.ixtetor.listeners;

import com.ixtetor.jni.STRU_THIRD_PARTY_FRIEND_STATE_INFO;
import com.ixtetor.jni.STRU_USER_GRADE_INFO;

import java.util.ArrayList;

public interface PCLoginStateListener {
	public void onVersionStateChanged(int serverversion, int minversion, int curversion,
			byte filetransnettype);

	/**
	 * Carries the error code together with the server name, account id, mailbox port and server id
	 * in a single call.
	 */
	public void onLoginStateChanged(int errcode, String servername, int srcAccountID, short mailboxPort, short serverID, 
			int filetransnettype, int changestatus, int lostpwd, byte isloadhead);

	public void onKickoffStateChanged();

	public void onUnbind3rdAccount(int result, byte thirdAccountType);

	public void onUpd3rdFriends(int result, int chgnum);

	public void onQuery3rdFriends(int result,
			ArrayList<STRU_THIRD_PARTY_FRIEND_STATE_INFO> friendlist,
			byte thirdAccountType);

	public void onBind3rdAccount(int ret_code, String nickname, byte chgtype);
	
	public void onActionStateChanged(int ret, byte action);

	public void onRecv3rdFriendsDealResult(int result);

	public void onResetPasswordStateChanged();

	// 绑定手机或者修改绑定手机
	public void onBindPhoneStateChanged(int ret);

	// 通过验证码确认绑定手机
	public void onConfirmBindPhoneStateChanged(int ret, String verifycode);

	public void onQueryAccountIDStateChanged(int ret, int cptID);
	

	// 查询用户的资料
	public void onQueryAccountInfoStateChanged(int ret, String account);

	public void onPesSessionConnected();

	public void onGetHoneyStateChange(int ret, int type, String jsonhoney_info);

	public void onTaskHoneyStateChange(int ret, int cptid, int taskType,
			String json_task, String json_honey_value);

	/**
	 * Passes the task JSON string along with a separate int length for it, szJson_len.
	 */
	public void onQueryHoneyTaskStateChange(int ret, int award_honey_value,
			int szJson_len, String szjson_task, String json_honey_value);

	public void onHoneyUpdStateChange(int ret, int taskType, String json_task,
			String json_honey_value);
	
	public void onUserPropertyStateChanged(int ret, String account);
	
	void onGradeStateChanged(int ret, STRU_USER_GRADE_INFO pGradeInfo);

	void onJoinGradeActivityStateChanged(int ret);
	
	void onOfflineStateChanged(byte loginType); 
}
