/*
 * Callback contract for friend, blacklist and stranger operations and pushes. It covers the
 * results of adds, deletes, updates and queries, friend list snapshots, online and single state
 * lists, and intimacy JSON. Every method except three leads with an int result code. The online
 * state, friend change and single state callbacks carry only their data.
 */
package com.ixtetor.listeners;

import com.ixtetor.jni.STRU_FRIEND_EX_INFO;
import com.ixtetor.jni.STRU_FRIEND_INFO;
import com.ixtetor.jni.STRU_FRIEND_ONLINE_INFO;
import com.ixtetor.jni.STRU_FRIEND_SINGLE_STATE_INFO;

import java.util.ArrayList;

public interface PCFriendStateListener {

	/**
	 * Valid friends arrive as a typed list, while invalid friends and invalid strangers each
	 * arrive as one String whose format this interface does not fix.
	 */
	public abstract void onGetFriendList(int ret, 
			ArrayList<STRU_FRIEND_EX_INFO> friendlist, String invalidfriendlist, String invalidstrangerlist);

	public abstract void onBlackListStateChanged(int ret, ArrayList<Integer> blacklist);

	public abstract void onStrangerListStateChanged(int ret, ArrayList<Integer> initiativestrangerlist);

	public abstract void onBeAddedFriendStateChanged(int ret, String account);

	public abstract void onFriendOnlineStateChanged(ArrayList<STRU_FRIEND_ONLINE_INFO> statesinfolist);
	
	/**
	 * The update, add, delete, blacklist add and remove, and stranger delete callbacks share this
	 * shape: result, target id and three signed bytes. A byte above 127 reads as negative unless
	 * masked with 0xFF.
	 */
	public abstract void onUpdFriendStateChanged(int ret, int toUin, byte status, byte fileTransNetType, byte reserved);

	public abstract void onAddFriendStateChanged(int ret, int toUin, byte status, byte fileTransNetType, byte reserved);

	public abstract void onFriendChgStateChanged(ArrayList<STRU_FRIEND_EX_INFO> accountlist, byte type,
			byte updcountlist, byte delcountlist);

	public abstract void onFriendTokenStateChanged(int retcode, byte accountreson, byte status,
			byte signtime);

	public abstract void onAddFriend(int retcode, int toUin, byte chgnum, byte results, byte pubPhotoNum, byte priPhotoNum);

	public abstract void onSendBeFriendRqStateChanged(int retcode, int toUin);

	public abstract void onDelFriendStateChanged(int ret, int toUin, byte status, byte fileTransNetType, byte infoChg);

	public abstract void onAddBlackListStateChanged(int ret, int toUin, byte status, byte fileTransNetType, byte infoChg);

	public abstract void onDelBlackListStateChanged(int ret, int toUin, byte status, byte fileTransNetType, byte infoChg);

	public abstract void onDelStrangerStateChanged(int ret, int toUin, byte status, byte fileTransNetType, byte infoChg);

	public abstract void onAddTwoWayFriend(int ret, int toUin);

	public abstract void onFriendSingleStateChanged(ArrayList<STRU_FRIEND_SINGLE_STATE_INFO> stateinfo);
	
	public abstract void onIntimacyUpdStateChange(int ret, int toUin, String firends_json);
	
	public abstract void onGetIntimacyInfoStateChange(int ret, int szJsonLen, int jsonVersion, String json_PER_Friend);
	
	public abstract void onQueryBeFriendStateChanged(int ret, int toUin);

	public abstract void onFriendListStateChanged(int ret, ArrayList<STRU_FRIEND_INFO> friendsinfolist);
	
	
}
