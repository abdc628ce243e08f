/*
 * User-detail and contact-sync requests to the push server. updateContacts, which
 * PushSessionManager calls for each page, skips the readiness check and registers nothing.
 * queryUserProperty2 reports through a listener instead of a message. setUserProperty2 follows the
 * usual PushOperation pattern of check and handleResult.
 */
package cn.talnerex.fengwo.service.push.command;

import cn.talnerex.fengwo.service.push.PcpConnectionManager;
import cn.talnerex.fengwo.service.push.PesUserDetailManager;
import cn.talnerex.fengwo.service.push.PesUserDetailManager.EOnGetUserDetail;
import cn.talnerex.fengwo.service.push.UserDetailListener;

import com.ixtetor.jni.STRU_CONTACTS_UPDATE_INFO;

import java.util.ArrayList;

public class UserDetailFetcher extends PushOperation {

	public static final boolean updateContacts(byte syncType,int userId,
			byte updLastPage, short updSeq, ArrayList<STRU_CONTACTS_UPDATE_INFO> contacts) {

		boolean success = false;

		// Any exception yields false, and no message is sent in either case.
		try {
			success = PcpConnectionManager.getInstance().getPcpInterface()
					.contactsUpdateEx(syncType, userId, updLastPage, updSeq, contacts);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;
	}

	/**
	 * get more info
	 */
	public static final boolean queryUserProperty2(int userId,
			int propertyType, UserDetailListener listener) {

		boolean success = false;

		// When not ready, the listener, if one is given, gets FAILED at once and false is
		// returned.
		if (!checkReady()) {
			if (listener != null) {
				listener
						.onUserDetailError(userId, EOnGetUserDetail.FAILED);
			}
		} else {
			try {
				// The listener is registered before the request so that it is in place when the
				// reply arrives.
				if (listener != null) {
					PesUserDetailManager.getInstance().addListener(userId,
							listener);
				}
				success = PcpConnectionManager.getInstance().getPcpInterface()
						.queryUserProperty(userId, propertyType);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If the request was not sent, the listener gets FAILED and is removed so that it
			// receives nothing later.
			if (!success && listener != null) {
				listener
						.onUserDetailError(userId, EOnGetUserDetail.FAILED);
				PesUserDetailManager.getInstance().removeListener(userId,
						listener);
			}
		}

		return success;
	}

	
	/**
	 * set user property
	 */
	public static final boolean setUserProperty2(String userInfo) {
		int result = -1;
		if(!checkReady()){
			result = -1001;
		}else{
			try{
				sendRequest(3000019,
						3000020);
				if (PcpConnectionManager.getInstance().getPcpInterface()
						.setUserProperty(userInfo)) {
					result = 0;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return handleResult(result, 3000019,
				3000020);
	}
	
	/**
	 * reply user changed message
	 */
	public static final boolean replyUserChange(int userId){
		boolean success = false;
		// Returns false without any message when not ready or when the call throws;
		// fetchContactPropertyCache below behaves the same way.
		if(checkReady()){
			try{
				success = PcpConnectionManager.getInstance().getPcpInterface()
						.syncPhonePlusUserChgReply(userId);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return success;
	}
	
	/**
	 * pull contacts property cache list
	 */
	public static final boolean fetchContactPropertyCache(){
		boolean success = false;
		if(checkReady()){
			try{
				success = PcpConnectionManager.getInstance().getPcpInterface()
						.getContactsPropertyCacheList();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return success;
	}
}
