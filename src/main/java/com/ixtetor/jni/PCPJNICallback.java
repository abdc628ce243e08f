/*
 * Routes incoming event callbacks to application listeners. Each callback method takes the event's
 * arguments and forwards them to exactly one listener held in a field, casting where needed. The
 * listeners are grouped by area: registration, login, logout, contacts, messages, errors, groups,
 * group messages, friends, blog, SG, currency and chatroom. Listeners are plain fields filled by
 * one setter per kind, so each setter must run before any callback of that kind arrives. Several
 * registration callbacks first write an account ID into the shared SystemInfo singleton. List
 * payloads arrive typed as Object and are cast to ArrayList for the listener.
 */
package com.ixtetor.jni;

import android.util.Log;

import com.ixtetor.listeners.PCBlogStateListener;
import com.ixtetor.listeners.PCChatroomStateListener;
import com.ixtetor.listeners.PCContactsStateListener;
import com.ixtetor.listeners.PCCurrencyListener;
import com.ixtetor.listeners.PCErrorStateListener;
import com.ixtetor.listeners.PCFriendStateListener;
import com.ixtetor.listeners.PCGroupSmsStateListener;
import com.ixtetor.listeners.PCGroupStateListener;
import com.ixtetor.listeners.PCLoginStateListener;
import com.ixtetor.listeners.PCLogoutStateListener;
import com.ixtetor.listeners.PCRegStateListener;
import com.ixtetor.listeners.PCSGStateListener;
import com.ixtetor.listeners.PCSmsStateListener;
import com.ixtetor.listeners.PCUnregStateListener;

import java.util.ArrayList;

public class PCPJNICallback
{
	private PCPInterface pcpInterface = null;
	
	public void setPcpInterface(PCPInterface pcpInterface){
		this.pcpInterface = pcpInterface;
	}
	
	/***************           callback           ***************/
	
	private PCRegStateListener     pcRegListener;
	private PCUnregStateListener   pcUnregListener;
	private PCLoginStateListener   pcLoginListener;
	private PCContactsStateListener        pcContactsListener;
	private PCSmsStateListener     pcSmsListener;
	private PCErrorStateListener   pcErrorListener;
	private PCLogoutStateListener  pcLogoutStateListener;
	private PCGroupStateListener   pcGroupStateLisenter;
	private PCFriendStateListener  pcFriendStateLisenter;
	private PCBlogStateListener    pcBlogStateLisenter;
	/**
	 * Receives only the two SG notify callbacks; onNewSGAttention and onGetSGCacheList are sent to
	 * the blog listener instead.
	 */
	private PCSGStateListener	   pcSGStateLisenter;
	private PCGroupSmsStateListener pcGroupSmsStateLisenter;
	/**
	 * Receives only onGetSigninTag and onTaskDone.
	 */
	private PCCurrencyListener     pcCurrencyLisenter;
	/**
	 * Notified only by OnRecvData, which carries a function name and a JSON string.
	 */
	private PCChatroomStateListener pcChatroomListener;
	
	/**
	 * Each setter overwrites its field, so only one listener per kind is kept and registering a
	 * second one drops the first. Passing null clears the field, after which callbacks of that
	 * kind throw NullPointerException.
	 */
	public void setRegStateListener( PCRegStateListener pcRegListener) {
		this.pcRegListener = pcRegListener;
	}
	public void setUnregStateListener( PCUnregStateListener pcUnregListener) {
		this.pcUnregListener = pcUnregListener;
	}
	public void setLogoutStateListener( PCLogoutStateListener pcLogoutStateListener) {
		this.pcLogoutStateListener = pcLogoutStateListener;
	}
	public void setContactsStateListener( PCContactsStateListener pcContactsListener) {
		this.pcContactsListener = pcContactsListener;
	}
	public void setBlogStateListener( PCBlogStateListener pcBlogStateLisenter) {
		this.pcBlogStateLisenter = pcBlogStateLisenter;
	}
	public void setSGStateListener( PCSGStateListener pcSGStateLisenter) {
		this.pcSGStateLisenter = pcSGStateLisenter;
	}
	public void setSmsStateListener( PCSmsStateListener pcSmsListener) {
		this.pcSmsListener = pcSmsListener; 
	}
	public void setErrorStateListener( PCErrorStateListener pcErrorListener) {
		this.pcErrorListener = pcErrorListener;
	}
	public void setLoginStateListener(PCLoginStateListener pcLoginListener) {
		this.pcLoginListener = pcLoginListener;
	}
	public void setGroupStateListener(PCGroupStateListener pcGroupStateLisenter) {
		this.pcGroupStateLisenter = pcGroupStateLisenter;
	}
	public void setGroupSmsStateListener(PCGroupSmsStateListener pcGroupSmsStateLisenter) {
		this.pcGroupSmsStateLisenter = pcGroupSmsStateLisenter;
	}
	public void setFriendStateListener(PCFriendStateListener pcFriendStateLisenter) {
		this.pcFriendStateLisenter = pcFriendStateLisenter;
	}
	public void setCurrencyListener(PCCurrencyListener pcCurrencyLisenter) {
		this.pcCurrencyLisenter = pcCurrencyLisenter;
	}

	public void setChatroomListener(PCChatroomStateListener pcChatroomListener){
		this.pcChatroomListener = pcChatroomListener;
	}


    /**
     * Stores pesIp in SystemInfo as the user ID before notifying, so the listener can already read
     * the new ID. The store runs for every result code, because result is never checked here.
     */
    public void onRegStateChanged(int result, int pesIp, String sessionKey, String passwordKey, int expire, short reconnFlag) {
        SystemInfo.getInstance().setUserID(pesIp);
        // Needs setRegStateListener to have been called, otherwise this dereference throws
        // NullPointerException. The same holds for every forwarding call below and its own
        // listener field.
        pcRegListener.onRegStateChanged(result, pesIp, sessionKey, passwordKey, expire, reconnFlag);
    }

    /**
     * Forwards only the result code; unlike the neighbouring registration callbacks, it does not
     * touch SystemInfo.
     */
    public void onQueryAccountStateChanged(int result) {
        pcRegListener.onQueryAccountStateChanged( result);
    }

    /**
     * Writes accountID to SystemInfo before forwarding, whatever the result code is.
     */
    public void onRegAccountStateChanged(int result, int accountID, String logCode,
                                         String sessionKey, int expire, short reconnFlag) {
        SystemInfo.getInstance().setUserID(accountID);
        pcRegListener.onRegAccountStateChanged(result, accountID, logCode, sessionKey, expire, reconnFlag);
    }
    
    /**
     * Same order as account registration: the user ID is stored first, then all six arguments are
     * forwarded unchanged.
     */
    public void onActiveAccountStateChanged(int result, int accountID, String logCode,
											String sessionKey, int expire, short reconnFlag) {
    	SystemInfo.getInstance().setUserID(accountID);
    	pcRegListener.onActiveAccountStateChanged(result, accountID, logCode, sessionKey, expire, reconnFlag); 
    }

    /**
     * Extends the activation callback with bindPhone and a key/value pair. The pair arrives as two
     * separate strings and is passed on as is. The user ID is again stored before notifying.
     */
    public void onActiveAccountExStateChanged(int result, int accountID, String logCode,
											String sessionKey, String bindPhone, int expire, short reconnFlag,
                                              String array1_key, String array1_value){
        SystemInfo.getInstance().setUserID(accountID);
        pcRegListener.onActiveAccountExStateChanged(result,accountID,logCode,sessionKey,bindPhone,expire,reconnFlag,array1_key,array1_value);
    }

    /**
     * Mirrors onRegStateChanged: pesIp goes into SystemInfo as the user ID, then the same six
     * values are forwarded.
     */
    public void onRegExStateChanged(int result, int pesIp, String sessionKey,
                                    String passwordKey, int expire, short reconnFlag) {
        SystemInfo.getInstance().setUserID(pesIp);
        pcRegListener.onRegExStateChanged(result, pesIp, sessionKey, passwordKey, expire, reconnFlag);
    }

    /**
     * Pure pass-through of the result and both key strings; no shared state changes.
     */
    public void onRegAuthKeyStateChanged(int result, String key, String publicKey) {
        pcRegListener.onRegAuthKeyStateChanged(result, key, publicKey);
    }

    /**
     * The address string, port and proxy port reach the listener unchanged. Note the int port
     * beside the short proxy port.
     */
    public void onQueryPesAddrStateChanged(int result, String strPesIP, int pesPort, short pesProxyPort) {
        pcRegListener.onQueryPesAddrStateChanged(result, strPesIP, pesPort, pesProxyPort);
    }

    /**
     * Goes to the registration listener, while onVersionStateChanged further down goes to the
     * login listener. Which callback fires therefore decides which listener hears about the new
     * version.
     */
    public void onVersionStateChangedBeforeReg(final int nNewVersionCode, final int nNewVersionType,
                                               final int nNewVersionSize, final byte newFeature)
    {
        pcRegListener.onVersionStateChangedBeforeReg(nNewVersionCode, nNewVersionType, nNewVersionSize, newFeature);
    }

    /**
     * Unregistration has its own listener field and setter, separate from registration.
     */
    public void onUnregStateChanged(final int unregState) {
        pcUnregListener.onUnregStateChanged(unregState);
    }

	/**
	 * Carries nine values, including userID. Unlike the registration callbacks, it does not store
	 * userID in SystemInfo.
	 */
	public void onLoginStateChanged(final int loginState, final String pesIP,
									final int pesPort, final short nPesVer, final short pesProxyPort,
									final int expireTime, final int userID, final int remainSmsCount,
									final byte jpushState)
	{
		pcLoginListener.onLoginStateChanged(loginState, pesIP, pesPort, nPesVer, pesProxyPort, expireTime, userID, remainSmsCount, jpushState);
	}

    /**
     * Takes no arguments, so the listener receives only the fact of the event.
     */
    public void onKickoffStateChanged() {
        pcLoginListener.onKickoffStateChanged();
    }
    public void onPesSessionConnected() {
        pcLoginListener.onPesSessionConnected();
    }
    /**
     * The result arrives as a byte and is passed on without widening.
     */
    public void onOfflineStateChanged(final byte result) {
        pcLoginListener.onOfflineStateChanged(result);
    }

    public void onResetPasswordStateChanged() {
        pcLoginListener.onResetPasswordStateChanged();
    }

    /**
     * Forwards the result with the phone number string unchanged.
     */
    public void onQueryAccountInfoStateChanged(int result, final String phoneNum) {
        pcLoginListener.onQueryAccountInfoStateChanged(result, phoneNum);
    }

    public void onBindPhoneStateChanged(int result) {
        pcLoginListener.onBindPhoneStateChanged(result);
    }

    public void onConfirmBindPhoneStateChanged(final int result, final String phoneNum) {
        pcLoginListener.onConfirmBindPhoneStateChanged(result, phoneNum);
    }

    /**
     * Forwards the result and the size count; no list is attached to this callback.
     */
    public void onUpd3rdFriends(int result, int size) {
        pcLoginListener.onUpd3rdFriends(result,size);
    }

    public void onRecv3rdFriendsDealResult(int result) {
        pcLoginListener.onRecv3rdFriendsDealResult(result);
    }
    public void onBind3rdAccount(int result, String nickname, byte platform) {
        pcLoginListener.onBind3rdAccount(result,nickname,platform);
    }

    public void onUnbind3rdAccount(int result, byte platform) {
        pcLoginListener.onUnbind3rdAccount(result,platform);
    }
    /**
     * The cast checks only that obj_table is an ArrayList, because the element type is erased at
     * runtime. A wrong element type fails only when the listener reads an element. A null table
     * passes the cast and reaches the listener as null.
     */
    public void onQuery3rdFriends(int result, Object obj_table, byte b) {
        pcLoginListener.onQuery3rdFriends(result, (ArrayList<STRU_THIRD_PARTY_FRIEND_STATE_INFO>)obj_table, b);
    }

    public void onQueryAccountIDStateChanged(int result, int accountID) {
        pcLoginListener.onQueryAccountIDStateChanged(result, accountID);
    }
    /**
     * All five values, including the received key and value strings, go to the login listener
     * unchanged.
     */
    public void onQueryHoneyTaskStateChange(int result, int totalHoney, int cacheHoney,
                                            String receivedKey, String receivedValue) {
        pcLoginListener.onQueryHoneyTaskStateChange(result, totalHoney, cacheHoney, receivedKey, receivedValue);
    }

    /**
     * Forwards the result, the honey total and the medal string unchanged.
     */
    public void onGetHoneyStateChange(int result, int totalHoney, String honeyMedal) {
        pcLoginListener.onGetHoneyStateChange(result, totalHoney, honeyMedal);
    }

    public void onTaskHoneyStateChange(int result, int totalHoney, int cacheHoney,
                                       String receivedKey, String receivedValue) {
        pcLoginListener.onTaskHoneyStateChange(result, totalHoney, cacheHoney, receivedKey, receivedValue);
    }

    /**
     * Forwards the balance and the rule key/value strings unchanged.
     */
    public void onHoneyUpdStateChange(int result, int balance, String ruleKey, String ruleValue) {
        pcLoginListener.onHoneyUpdStateChange(result, balance, ruleKey, ruleValue);
    }

	/**
	 * Logout uses its own listener field. This callback throws NullPointerException unless
	 * setLogoutStateListener was called, even when the login listener is set.
	 */
	public void onLogoutStateChanged(int result) {
		pcLogoutStateListener.onLogoutStateChanged(result);
	}

	/**
	 * Routed to the login listener despite its generic name. actionType and the byte result are
	 * forwarded as they arrive.
	 */
	public void onActionStateChanged(int actionType, byte result) {
		pcLoginListener.onActionStateChanged(actionType, result);
	}

	/**
	 * First of the contacts callbacks, all of which need setContactsStateListener to have been
	 * called.
	 */
	public void onContactsUpdateState(int result, String phoneOrMail) {
		pcContactsListener.onContactsUpdateState(result, phoneOrMail);
	}

    public void onContactsUpdateExState(int result, short stepID, String identification) {
        pcContactsListener.onContactsUpdateExState(result, stepID, identification);
    }

    /**
     * Raw ArrayList cast: the listener receives a list with no declared element type, so its
     * contents are checked only where they are used.
     */
    public void onPhonePlusUserChgList(Object obj_table, int userID) {
        pcContactsListener.onPhonePlusUserChgList((ArrayList)obj_table, userID);
	}

    /**
     * Same raw cast as the change list; only the table is forwarded, with no user ID.
     */
    public void onPhonePlusUserOnlineStateChanged(Object obj_table) {
        pcContactsListener.onPhonePlusUserOnlineStateChanged((ArrayList)obj_table);
    }

	/**
	 * Typed to STRU_CONTACTS_PROPERTY_INFO by an unchecked cast, so element types are not verified
	 * here.
	 */
	public void onContactsPropertyCacheList(Object obj_table) {
		pcContactsListener.onContactsPropertyCacheList((ArrayList<STRU_CONTACTS_PROPERTY_INFO>)obj_table);
	}

	public void onSetPropertyStateChanged(final int result) {
		pcContactsListener.onSetPropertyStateChanged(result);
	}

	public void onInviteContactsStateChanged(int result, short inviteFlag) {
		pcContactsListener.onInviteContactsStateChanged(result, inviteFlag);
	}

	/**
	 * The properties arrive as one string and are passed on unparsed, together with the account
	 * ID.
	 */
	public void onQueryPropertyStateChanged(int result, int accountID,
			String properties) {
		pcContactsListener.onQueryPropertyStateChanged(result, accountID,
				properties);
	}

	/**
	 * First of the blog callbacks, which need setBlogStateListener to have been called.
	 */
	public void onSetBlogFriendStateChanged(final int result) {
		pcBlogStateLisenter.onSetBlogFriendStateChanged(result);
		
	}

	/**
	 * Only the notify table is delivered, with no result code, cast to a list of
	 * STRU_BLOG_THREAD_NOTIFY_INFO.
	 */
	public void onBlogNotifyIDStateChanged(Object obj_table) {
		pcBlogStateLisenter.onBlogNotifyIDStateChanged((ArrayList<STRU_BLOG_THREAD_NOTIFY_INFO>)obj_table);
	}

	public void onQueryBlogNotifyStateChanged(int result, Object obj_table) {
		// Logs the result at debug level, with the method name as tag, before forwarding. This is
		// the only trace of the query result in this class.
		Log.d("onQueryBlogNotifyStateChanged", "onQueryBlogNotifyStateChanged result= " + result);
		pcBlogStateLisenter.onQueryBlogNotifyStateChanged(result, (ArrayList<STRU_BLOG_THREAD_NOTIFY_INFO>)obj_table);
	}
	
	public void onSGNotifyIDStateChanged(Object obj_table){
		
		// The SG counterpart of the blog notify callback, cast to a list of
		// STRU_SG_THREAD_NOTIFY_INFO.
		pcSGStateLisenter.onSGNotifyIDStateChanged((ArrayList<STRU_SG_THREAD_NOTIFY_INFO>)obj_table);
		
	}
	
	public void onQuerySGNotifyStateChanged(int result, Object obj_table){
		// Logs the result before forwarding, in the same way as the blog notify query.
		Log.d("onQuerySGNotifyStateChanged", "onQuerySGNotifyStateChanged result= " + result);
		pcSGStateLisenter.onQuerySGNotifyStateChanged(result, (ArrayList<STRU_SG_THREAD_NOTIFY_INFO>)obj_table);
	}

	public void onBlogNotifyShieldStateChanged(final int result) {
		pcBlogStateLisenter.onBlogNotifyShieldStateChanged(result);
	}
	/**
	 * Adds a byte flag to the shield result; both go to the blog listener.
	 */
	public void onBlogNotifyShieldFlagStateChanged(final int result, byte flag) {
		pcBlogStateLisenter.onBlogNotifyShieldFlagStateChanged(result, flag);
	}

	/**
	 * All five values reach the message listener in the same order, with resultCode last.
	 */
	public void onSmsStateChanged(final int smsType, final long smsKey,
			final int sender, final byte fileType, int resultCode) {
		pcSmsListener.onSmsStateChanged(smsType, smsKey, sender, fileType,
				resultCode);
	}
	
	/**
	 * Forwards the creation time stamp as an int.
	 */
	public void onRequestServerTimeStamp(int nCreatedAt){
		pcSmsListener.onRequestServerTimeStamp(nCreatedAt);
	}

	public void onSmsSend(int code, long num, int time) {
		pcSmsListener.onSmsSend(code, num, time);
	}

	/**
	 * Carries the full incoming message: sender number, key, time, content, file name and file
	 * type, forwarded unchanged.
	 */
	public void onNewSms(int number, long num, int time, String content, String fileName, int fileType) {
		pcSmsListener.onNewSms(number, num, time, content, fileName, fileType);
	}



	public void onSendDataError() {
		// The only callback routed to the error listener, and it takes no arguments.
		pcErrorListener.onSendDataError();
	}

	/**
	 * The read, traceless capture and recycled notifications share one five-value shape (code,
	 * command type, destination, message key and message type) and differ only in the listener
	 * method called.
	 */
	public void onSendSmsReadNotification(int code, int cmd_type, int dest_id, long sms_key, int sms_type){
		pcSmsListener.onSendSmsReadNotification(code, cmd_type, dest_id, sms_key, sms_type);
	}

	public void onSendSmsTracelessCaptureScr(int code, int cmd_type, int dest_id, long sms_key, int sms_type)
	{
		pcSmsListener.onSendSmsTracelessCaptureScr(code, cmd_type, dest_id, sms_key, sms_type);
	}

	public void onSendSmsRecycledNotification(int code, int cmd_type, int dest_id, long sms_key, int sms_type)
	{
		pcSmsListener.onSendSmsRecycledNotification(code, cmd_type, dest_id, sms_key, sms_type);
	}

	/**
	 * The login-side version callback; compare onVersionStateChangedBeforeReg, which goes to the
	 * registration listener.
	 */
	public void onVersionStateChanged(final int nNewVersionCode, final int nNewVersionType,
			final int nNewVersionSize, final byte newFeature)
	{
		pcLoginListener.onVersionStateChanged(nNewVersionCode, nNewVersionType, nNewVersionSize, newFeature);
	}

	public void onGradeStateChanged(int result, Object userGradeInfo) {
		// Unlike the generic list casts, this cast is checked at runtime. Any object other than
		// STRU_USER_GRADE_INFO throws ClassCastException, while null passes through.
		pcLoginListener.onGradeStateChanged(result, (STRU_USER_GRADE_INFO)userGradeInfo);
	}

	public void onJoinGradeActivityStateChanged(int result) {
		pcLoginListener.onJoinGradeActivityStateChanged(result);
	}

	/**
	 * First of the group callbacks, which need setGroupStateListener to have been called.
	 */
	public void onGroupCreate(int result, long list_id, int group_id, int version_no) {
		pcGroupStateLisenter.onGroupCreate(result, list_id, group_id, version_no);
	}

	public void onGroupDismiss(int result, int group_id) {
		pcGroupStateLisenter.onGroupDismiss(result, group_id);
	}

	public void onGroupJoin(int result, int group_id) {
		pcGroupStateLisenter.onGroupJoin(result, group_id);
	}

	public void onGroupDealJoin(int result, int group_id, byte isAccepted, Object obj_table) {
		// The table is cast to a list of Integer; isAccepted stays a byte.
		pcGroupStateLisenter.onGroupDealJoin(result, group_id, isAccepted, (ArrayList<Integer>)obj_table);
	}

	public void onGroupQuit(int result, int group_id) {
		pcGroupStateLisenter.onGroupQuit(result, group_id);
	}

	public void onGroupInviteMember(int result, long list_id, int request_id) {
		pcGroupStateLisenter.onGroupInviteMember(result, list_id, request_id);
	}

	public void onGroupDelInvite(int result, int group_id, Object obj_table) {
		pcGroupStateLisenter.onGroupDelInvite(result, group_id, (ArrayList<Integer>)obj_table);
	}

	public void onGroupDealInvite(int result, int group_id, byte isAccepted) {
		pcGroupStateLisenter.onGroupDealInvite(result, group_id, isAccepted);
	}

	/**
	 * The plain and Ex list callbacks differ only in the element type the table is cast to:
	 * STRU_GROUP_INFO here, STRU_GROUP_NEW_INFO in the Ex variant. The count arrives as a byte.
	 */
	public void onGroupGetList(int onlineState, int result, byte count, Object obj_table) {
		pcGroupStateLisenter.onGroupGetList(onlineState, result, count, (ArrayList<STRU_GROUP_INFO>)obj_table);
	}

	public void onGroupGetListEx(int onlineState, int result, byte count, Object obj_table) {
		pcGroupStateLisenter.onGroupGetListEx(onlineState, result, count, (ArrayList<STRU_GROUP_NEW_INFO>)obj_table);
	}

	public void onGroupGetInfo(int result, String group_info) {
		pcGroupStateLisenter.onGroupGetInfo(result, group_info);
	}

	public void onGroupGetUserList(int result, long list_id, int page_cur, byte count, Object obj_table) {
		// Carries paging data: the list ID, the current page and a byte count, with the member
		// table cast to Integer.
		pcGroupStateLisenter.onGroupGetUserList(result, list_id, page_cur, count, (ArrayList<Integer>)obj_table);
	}

	/**
	 * The update type arrives as a string and is forwarded unparsed.
	 */
	public void onGroupUpdInfo(int result, int group_id, String update_type) {
		pcGroupStateLisenter.onGroupUpdInfo(result, group_id, update_type);
	}

	public void onGroupSub(int result, int group_id) {
		pcGroupStateLisenter.onGroupSub(result, group_id);
	}

	public void onGroupUnsub(int result, int group_id) {
		pcGroupStateLisenter.onGroupUnsub(result, group_id);
	}

	public void onGroupDelMember(int result, int group_id, Object obj_table) {
		// The removed members arrive as a table cast to a list of Integer.
		pcGroupStateLisenter.onGroupDelMember(result, group_id, (ArrayList<Integer>)obj_table);
	}

	public void onGroupGetMemberProperty(int result, int group_id, String member_property) {
		pcGroupStateLisenter.onGroupGetMemberProperty(result, group_id, member_property);
	}

	public void onGroupUpdMemberProperty(int result, int group_id) {
		pcGroupStateLisenter.onGroupUpdMemberProperty(result, group_id);
	}

	public void onGroupDelJoin(int result, int group_id) {
		pcGroupStateLisenter.onGroupDelJoin(result, group_id);
	}

	/**
	 * Group message callbacks use their own listener, set by setGroupSmsStateListener, separate
	 * from the group and message listeners.
	 */
	public void onGroupSendSms(int number, long num, int time, long lTag, int result) {
		pcGroupSmsStateLisenter.onGroupSendSms(number, num, time, lTag, result);
	}

	public void onGroupRecvSms(Object obj_table) {
		// Incoming group messages arrive as one table cast to a list of STRU_GROUP_SMS_INFO.
		pcGroupSmsStateLisenter.onGroupRecvSms((ArrayList<STRU_GROUP_SMS_INFO>)obj_table);
	}

	public void onGroupGetCacheSms(int result, int total_count, Object obj_table) {
		// The cache, command and history callbacks share this list type; a total count or group ID
		// travels alongside the list.
		pcGroupSmsStateLisenter.onGroupGetCacheSms(result, total_count, (ArrayList<STRU_GROUP_SMS_INFO>)obj_table);
	}

	public void onGroupGetCmdSms(int result, int group_id, Object obj_table) {
		pcGroupSmsStateLisenter.onGroupGetCmdSms(result, group_id, (ArrayList<STRU_GROUP_SMS_INFO>)obj_table);
	}

	public void onGroupGetSmsHistory(int result, int total_count, Object obj_table) {
		pcGroupSmsStateLisenter.onGroupGetSmsHistory(result, total_count, (ArrayList<STRU_GROUP_SMS_INFO>)obj_table);
	}

	/**
	 * First of the friend callbacks, which need setFriendStateListener to have been called. The
	 * three byte flags are forwarded in order.
	 */
	public void onAddFriendStateChanged(int result, int number, byte isBeFriend, byte isBeAdd, byte is3rdService) {
		pcFriendStateLisenter.onAddFriendStateChanged(result, number, isBeFriend, isBeAdd, is3rdService);
	}

	/**
	 * number1 to number4 are passed in positional order. Swapping arguments here would silently
	 * mislabel them for the listener.
	 */
	public void onDelFriendStateChanged(int result, int number1, byte number2, byte number3, byte number4) {
		pcFriendStateLisenter.onDelFriendStateChanged(result, number1, number2, number3, number4);
	}

	public void onUpdFriendStateChanged(int result, int number1, byte number2, byte number3, byte number4) {
		pcFriendStateLisenter.onUpdFriendStateChanged(result, number1, number2, number3, number4);
	}

	public void onDelStrangerStateChanged(int result, int number1, byte number2, byte number3, byte number4) {
		pcFriendStateLisenter.onDelStrangerStateChanged(result, number1, number2, number3, number4);
	}

	public void onAddBlackListStateChanged(int result, int number1, byte number2, byte number3, byte number4) {
		pcFriendStateLisenter.onAddBlackListStateChanged(result, number1, number2, number3, number4);
	}

	public void onDelBlackListStateChanged(int result, int number1, byte number2, byte number3, byte number4) {
		pcFriendStateLisenter.onDelBlackListStateChanged(result, number1, number2, number3, number4);
	}

	public void onFriendListStateChanged(int result, Object obj_table) {
		// The friend list is typed to STRU_FRIEND_INFO, while the stranger and blacklist callbacks
		// below carry plain Integer lists.
		pcFriendStateLisenter.onFriendListStateChanged(result, (ArrayList<STRU_FRIEND_INFO>)obj_table);
	}

	public void onStrangerListStateChanged(int result, Object obj_table) {
		pcFriendStateLisenter.onStrangerListStateChanged(result, (ArrayList<Integer>)obj_table);
	}

	public void onBlackListStateChanged(int result, Object obj_table) {
		pcFriendStateLisenter.onBlackListStateChanged(result, (ArrayList<Integer>)obj_table);
	}

	public void onFriendTokenStateChanged(int result, byte isFriend, byte isStranger, byte isBlacklist) {
		pcFriendStateLisenter.onFriendTokenStateChanged(result, isFriend, isStranger, isBlacklist);
	}

	public void onFriendChgStateChanged(Object obj_table, byte isFriend, byte isStranger, byte isBlacklist) {
		// The change table is cast to a list of STRU_FRIEND_EX_INFO, with three byte flags
		// forwarded beside it.
		pcFriendStateLisenter.onFriendChgStateChanged((ArrayList<STRU_FRIEND_EX_INFO>)obj_table, isFriend, isStranger, isBlacklist);
	}

	public void onFriendOnlineStateChanged(Object obj_table) {
		// Online changes come as a table cast to a list of STRU_FRIEND_ONLINE_INFO.
		pcFriendStateLisenter.onFriendOnlineStateChanged((ArrayList<STRU_FRIEND_ONLINE_INFO>)obj_table);
	}

	public void onQueryBeFriendStateChanged(int result, int number) {
		pcFriendStateLisenter.onQueryBeFriendStateChanged(result, number);
	}

	public void onSendBeFriendRqStateChanged(int result, int number) {
		pcFriendStateLisenter.onSendBeFriendRqStateChanged(result, number);
	}

	public void onBeAddedFriendStateChanged(int result, String number) {
		// Here the number arrives as a String, unlike the int number in the neighbouring friend
		// callbacks.
		pcFriendStateLisenter.onBeAddedFriendStateChanged(result, number);
	}

	public void onFriendSingleStateChanged(Object obj_table) {
		pcFriendStateLisenter.onFriendSingleStateChanged((ArrayList<STRU_FRIEND_SINGLE_STATE_INFO>)obj_table);
	}

	public void onGetFriendList(int result, Object obj_table, String post_orderno, String orderno) {
		// Besides the STRU_FRIEND_EX_INFO table, two order strings are forwarded unchanged.
		pcFriendStateLisenter.onGetFriendList(result, (ArrayList<STRU_FRIEND_EX_INFO>)obj_table, post_orderno, orderno);
	}

	public void onAddFriend(int result, int number1, byte number2, byte number3, byte number4, byte number5) {
		// The only friend callback carrying five number values after the result.
		pcFriendStateLisenter.onAddFriend(result, number1, number2, number3, number4, number5);
	}

	public void onAddTwoWayFriend(int result, int number) {
		pcFriendStateLisenter.onAddTwoWayFriend(result, number);
	}

	public void onNewSGAttention(String category, long id, long time) {
		// Routed to the blog listener rather than the SG listener, as is onGetSGCacheList.
		pcBlogStateLisenter.onNewSGAttention(category, id, time);
	}

	public void onGetSGCacheList(int result){
		pcBlogStateLisenter.onGetSGCacheList(result);
	}

	public void onGetSigninTag(int result)
	{
		// Needs setCurrencyListener to have been called; the currency listener receives this and
		// onTaskDone only.
		pcCurrencyLisenter.onGetSigninTag(result);
	}

	public void onTaskDone(int result, int taskID, int type, int honeyValue)
	{
		// Forwards the task ID, type and honey value as they arrive.
		pcCurrencyLisenter.onTaskDone(result, taskID, type, honeyValue);
	}

	public void onIntimacyUpdStateChange(int result, int to, String intimacyUpdateList) {
		// The intimacy update list arrives as one string and is forwarded unparsed.
		pcFriendStateLisenter.onIntimacyUpdStateChange(result, to, intimacyUpdateList);
	}

	public void onGetIntimacyInfoStateChange(int result, int acccountID, int totalIntimacy, String intimacyInfo) {
		pcFriendStateLisenter.onGetIntimacyInfoStateChange(result, acccountID, totalIntimacy, intimacyInfo);
	}

	public void OnRecvData(int result, String func_name, String json){
		// Logs the full JSON payload at debug level before forwarding. This method name starts
		// with an upper-case O, while the listener method it calls does not.
		Log.d("OnRecvData","result:" + result + ", func_name:" + func_name + ", json:" + json);
		pcChatroomListener.onRecvData(result, func_name, json);
	}
}
