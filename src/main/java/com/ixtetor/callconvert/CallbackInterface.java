/*
 * Typed event callbacks an application implements. CallbackListener decodes the bridge's JSON
 * payloads and forwards each event here to the delegate set through
 * CallMgrInterfaceConvert.setCallDelegate.
 */
package com.ixtetor.callconvert;

import com.ixtetor.jni.CallUnit;

import java.util.List;

public interface CallbackInterface {
	void onTalkBegin();
	void onCallIn();
	void onCallOut(int callType,int isConfCall);
	void onWaitToTalk();
	void onCallAccept();
	void onCallEnd(int CallEndNum);
	void onRingback(CallUnit tmCallMember);
	void onCallUnitLeave(CallUnit tmCallMember);
	void onCallUnitStateChanged(CallUnit tmCallMember);
	void onNewCallUnit(CallUnit tmCallMember);
	/**
	 * CallbackListener fills ErrorCode from the payload's "membercount" field and isConf from a
	 * synchronous isMultiCall query.
	 */
	void onCallFault(CallUnit tmCallMember,int ErrorCode,boolean isConf);
	/**
	 * The boolean returned here, and from onBackgroundMode, is passed back unchanged to whoever
	 * raised the event.
	 */
	boolean onPreCallIn();
	void onCallServiceFault();
	void onInviteAnother();
	boolean onBackgroundMode(CallUnit tmCallMember);
	void onPreStartVoice();
	void onWriteCallLog(List<CallUnit> tmMemberLst,int callDirection,int startTime,int callDuration);
	void onCallCleanUpDone();
	void onP2PStateChanged(String p2pInfo);
	void onUserInterrupted(int callType,int isConfCall);
}
