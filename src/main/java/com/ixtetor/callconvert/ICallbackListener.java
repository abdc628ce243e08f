/*
 * Raw event entry points, one per call event. Each receives the event's payload as a JSON string
 * and leaves decoding to the implementation, which in CallbackListener forwards typed values to
 * CallbackInterface.
 */
package com.ixtetor.callconvert;

public interface ICallbackListener {
	void onTalkBegin(String result);
	void onCallIn(String result);
	void onCallOut(String result);
	void onWaitToTalk(String result);
	void onCallAccept(String result);
	void onCallEnd(String result);
	void onRingback(String result);
	void onCallUnitLeave(String result);
	void onCallUnitStateChanged(String result);
	void onNewCallUnit(String result);
	void onCallFault(String result);
	/**
	 * The two boolean methods return the receiver's answer to the event source.
	 */
	boolean onPreCallIn(String result);
	void onCallServiceFault(String result);
	void onInviteAnother(String result);
	boolean onBackgroundMode(String result);
	void onPreStartVoice(String result);
	void onWriteCallLog(String result);
	void onCallCleanUpDone(String result);
	void onP2PStateChanged(String result);
	void onUserInterrupted(String result);
}
