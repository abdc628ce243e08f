/*
 * Callback contract for contact property, avatar, signature and invite results, and for contact
 * list and online pushes; seven of its ten methods take an int result first.
 */
package com.ixtetor.listeners;

import com.ixtetor.jni.STRU_CONTACTS_ONLINE_INFO;
import com.ixtetor.jni.STRU_CONTACTS_ONLINE_MINI_INFO;
import com.ixtetor.jni.STRU_CONTACTS_PROPERTY_INFO;

import java.util.ArrayList;

public interface PCContactsStateListener  {

	void onSetPropertyStateChanged(int result);

	void onContactsUpdateState(int ret, String account);

	void onContactsUpdateExState(int ret, short extStationID, String extendJson);

	void onUpAvatarStateChanged(int result);

	void onQueryPropertyStateChanged(int result, int uin, String json);

	void onContactsPropertyCacheList(ArrayList<STRU_CONTACTS_PROPERTY_INFO> plist);

	void onPhonePlusUserOnlineStateChanged(ArrayList<STRU_CONTACTS_ONLINE_MINI_INFO> onlineinfo_list);

	/**
	 * Unlike the other callbacks here, this one puts its int status after the list rather than
	 * first.
	 */
	void onPhonePlusUserChgList(ArrayList<STRU_CONTACTS_ONLINE_INFO> userinfo_list, int updstatus);
	
	void onUpdSignatureStateChanged(int result);
	
	void onInviteContactsStateChanged(int result, short dwLength);
}
