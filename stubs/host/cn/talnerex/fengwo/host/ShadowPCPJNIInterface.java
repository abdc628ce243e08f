/*
 * Stand-in for the native library libpcpproxy behind com.ixtetor.jni.PCPJNIInterface: a Robolectric
 * shadow that gives a body to the 47 natives the app calls and forwards each to the in-memory
 * PcpServer, which answers through the PCPJNICallback from initInterface on its own thread.
 * Registered under shadows= (and com.ixtetor.jni under instrumentedPackages=, which also takes over
 * the System.loadLibrary("pcpproxy") of its static block) in robolectric.properties. The natives
 * the app never calls keep Robolectric's default (nothing done, 0/false/null returned).
 */
package cn.talnerex.fengwo.host;

import com.ixtetor.jni.PCPJNICallback;
import com.ixtetor.jni.PCPJNIInterface;
import com.ixtetor.jni.STRU_CONTACTS_UPDATE_INFO;
import com.ixtetor.jni.STRU_FRIEND_INFO;
import com.ixtetor.jni.STRU_SMS_RECVER_INFO;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PCPJNIInterface.class)
public class ShadowPCPJNIInterface {

	private static PcpServer server() {
		return PcpServer.get();
	}

	@Implementation
	protected boolean initInterface(PCPJNICallback callback, String appName, byte logLevel) {
		// Only the callback reaches PcpServer here. appName and logLevel are dropped, so the log
		// level asked for changes nothing.
		return server().initInterface(callback);
	}

	@Implementation
	protected boolean setGKDomain(String gkDomain, int gkPort) {
		return server().setGKDomain(gkDomain, gkPort);
	}

	@Implementation
	protected boolean setProductID(int productID) {
		// The product id is not stored or passed on. True comes back for any value, and PcpServer
		// is never consulted.
		return true;
	}

	@Implementation
	protected boolean uninitInterface() {
		return server().uninitInterface();
	}

	@Implementation
	protected int setPesInfo(int pesIp, short pesPort) {
		return server().setPesInfo(pesIp, pesPort);
	}

	@Implementation
	protected boolean login(int userID, String md5AuthKey, int versionCode, int masterToken, byte netType,
			String clientJson) {
		return server().login(userID, md5AuthKey, versionCode, masterToken, netType, clientJson);
	}

	@Implementation
	protected boolean logout() {
		return server().logout();
	}

	@Implementation
	protected int disconnect() {
		return server().disconnect();
	}

	@Implementation
	protected int keepAlive() {
		return server().keepAlive();
	}

	@Implementation
	protected boolean sendAction(byte actionID) {
		return server().sendAction(actionID);
	}

	@Implementation
	protected boolean activeAccountEx(String loginName, short type, String md5Password, String model,
			String release, String display, int channel, String wifiMac, String deviceId, int versionCode,
			String roleType, String referrer) {
		// Only the login name, type and password reach PcpServer. The model, release, display,
		// channel, MAC, device id, version, role and referrer are all dropped, so nothing here
		// depends on them.
		return server().activeAccountEx(loginName, type, md5Password);
	}

	@Implementation
	protected boolean regAccount(String loginName, short type, String password, String model, String release,
			String display, int channel, String wifiMac, String deviceId) {
		// As with activeAccountEx, only the login name, type and password are handed on. The
		// device details go nowhere.
		return server().regAccount(loginName, type, password);
	}

	@Implementation
	protected boolean queryAccount(String loginName, short type) {
		return server().queryAccount(loginName, type);
	}

	@Implementation
	protected boolean queryAccountID(String account, byte type) {
		return server().queryAccountID(account, type);
	}

	@Implementation
	protected boolean queryAccountInfo(String account) {
		return server().queryAccountInfo(account);
	}

	@Implementation
	protected boolean bindPhone(String phone, String md5Password) {
		return server().bindPhone(phone, md5Password);
	}

	@Implementation
	protected boolean confirmBindPhone(String phone, String verifyCode, String md5Password) {
		return server().confirmBindPhone(phone, verifyCode, md5Password);
	}

	@Implementation
	protected boolean bind3rdAccount(String account, byte type) {
		return server().bind3rdAccount(account, type);
	}

	@Implementation
	protected boolean unbind3rdAccount(byte type) {
		return server().unbind3rdAccount(type);
	}

	@Implementation
	protected boolean query3rdFriends(ArrayList<String> accountList, byte type) {
		return server().query3rdFriends(accountList, type);
	}

	@Implementation
	protected boolean queryUserProperty(int userID, int token) {
		return server().queryUserProperty(userID, token);
	}

	@Implementation
	protected boolean setUserProperty(String json) {
		return server().setUserProperty(json);
	}

	@Implementation
	protected boolean contactsUpdateEx(byte syncState, int totalCount, byte lastPage, short pageIndex,
			ArrayList<STRU_CONTACTS_UPDATE_INFO> page) {
		return server().contactsUpdateEx(syncState, totalCount, lastPage, pageIndex, page);
	}

	@Implementation
	protected boolean syncPhonePlusUserChgReply(int token) {
		return server().syncPhonePlusUserChgReply(token);
	}

	@Implementation
	protected boolean getContactsPropertyCacheList() {
		return server().getContactsPropertyCacheList();
	}

	@Implementation
	protected boolean getFriendList() {
		return server().getFriendList();
	}

	@Implementation
	protected boolean getBlackList() {
		return server().getBlackList();
	}

	@Implementation
	protected boolean addFriend(STRU_FRIEND_INFO friendInfo) {
		return server().addFriend(friendInfo);
	}

	@Implementation
	protected boolean delFriend(int userID) {
		return server().delFriend(userID);
	}

	@Implementation
	protected boolean updFriend(STRU_FRIEND_INFO friendInfo) {
		return server().updFriend(friendInfo);
	}

	@Implementation
	protected boolean addBlackList(int userID) {
		return server().addBlackList(userID);
	}

	@Implementation
	protected boolean delBlackList(int userID) {
		return server().delBlackList(userID);
	}

	@Implementation
	protected boolean getIntimacyUser(int userID) {
		return server().getIntimacyUser(userID);
	}

	@Implementation
	protected boolean sendSms(ArrayList<STRU_SMS_RECVER_INFO> recipients, int seqId, String json) {
		return server().sendSms(recipients, seqId, json);
	}

	@Implementation
	protected boolean sendSmsEx(ArrayList<STRU_SMS_RECVER_INFO> recipients, int seqId, String json, int timer) {
		// The timer is dropped, so a timed message is handled exactly as sendSms handles an
		// untimed one.
		return server().sendSms(recipients, seqId, json);
	}

	@Implementation
	protected boolean sendSmsReply(int senderId, int seqId, long smsId) {
		return server().sendSmsReply(senderId, seqId, smsId);
	}

	@Implementation
	protected boolean sendSmsReadNotification(int peerId, int seqId, long smsId) {
		return server().sendSmsReadNotification(peerId, seqId, smsId);
	}

	@Implementation
	protected boolean sendSmsRecycledNotification(int peerId, int seqId, long smsId) {
		return server().sendSmsRecycledNotification(peerId, seqId, smsId);
	}

	@Implementation
	protected boolean getSmsCache() {
		return server().getSmsCache();
	}

	@Implementation
	protected boolean requestServerTimeStamp() {
		return server().requestServerTimeStamp();
	}

	@Implementation
	protected boolean getHoney(int userId, int changeTime) {
		return server().getHoney(userId, changeTime);
	}

	@Implementation
	protected boolean queryHoneyTask(int userId, int taskId) {
		return server().queryHoneyTask(userId, taskId);
	}

	@Implementation
	protected boolean taskHoney(int taskId) {
		return server().taskHoney(taskId);
	}

	@Implementation
	protected boolean getLatestClientVersion() {
		return server().getLatestClientVersion();
	}

	@Implementation
	protected String callMgrInterface(String json) {
		return server().callMgrInterface(json);
	}

	@Implementation
	protected int pauseMic(boolean pause) {
		return server().pauseMic(pause);
	}

	@Implementation
	protected int speakerOn(boolean turnOn) {
		return server().speakerOn(turnOn);
	}
}
