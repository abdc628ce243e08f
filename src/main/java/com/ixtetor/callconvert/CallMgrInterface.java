/*
 * Call-control operations for a caller: registering the native bridge and the event delegate, then
 * placing, extending, answering, backgrounding and ending calls, and querying the current call's
 * members, direction, type, timing and state.
 */
package com.ixtetor.callconvert;

import com.ixtetor.jni.CallUnit;
import com.ixtetor.jni.PCPInterface;

import java.util.List;

public interface CallMgrInterface {
	/**
	 * In the implementation shown, this must run before any other operation, because they all send
	 * through the bridge stored here.
	 */
	public void setCallDelegate(PCPInterface JscInterface,CallbackInterface callbackInter);
	public void callOut(int callType, List<CallUnit> member_list);
	public void inviteAnother(List<CallUnit> member_list);
	public void callAnswer();
	public void callHangUp();
	public void callInBackground();
	public void callCleanUp();
	public int getCallMemberCount();
	public List<CallUnit> getCallMemberHistoryList();
	public int getCallDirection();
	public int getAPNSCallInfo();
	public int getCallType();
	public boolean isMultiCall();
	public boolean isCallActive();
	public boolean isServiceCall();
	public int getCallDT();
	public int getCallDuration();
	public void deleteInstance();
	public void setJoinChannelParam(String joinLevel,int recordSourceType,int playStreamType,String equalizer);
	public void selfInterrupted(int interruptState);
}
