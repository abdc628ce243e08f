/*
 * Callback contract for multi-person session SMS: send results, incoming messages, and history,
 * cache and command message lists for one session.
 */
package com.ixtetor.listeners;

import com.ixtetor.jni.STRU_GROUP_SMS_INFO;

import java.util.ArrayList;

/**
 * The three query callbacks each pair an int return code and a session id with a list of the same
 * element type.
 */
public interface PCGroupSmsStateListener  
{
	/**
	 * 发送多人会话短信结果.
	 */
	public abstract void onGroupSendSms(int result, long GroupSmsid, int msgCmd, long GroupId,
			int SendcptId);

	/**
	 * 多人聊天室收到短信.
	 */
	public abstract void onGroupRecvSms(ArrayList<STRU_GROUP_SMS_INFO> vSMS);

	/**
	 * 查询多人会话短信历史列表结果.
	 */
	public abstract void onGroupGetSmsHistory(int retCode, int groupCptId,
			ArrayList<STRU_GROUP_SMS_INFO> groupSMSList);

	/**
	 * 获取 缓存的多人会话短信结果
	 */
	public abstract void onGroupGetCacheSms(int retCode, int groupCptId,
			ArrayList<STRU_GROUP_SMS_INFO> groupCacheSMSList);
	/**
	 * 获取 多人会话连未读命令短信列表结果
	 */
	public abstract void onGroupGetCmdSms(int retCode, int groupCptId,
			ArrayList<STRU_GROUP_SMS_INFO> groupCacheSMSList);
}
