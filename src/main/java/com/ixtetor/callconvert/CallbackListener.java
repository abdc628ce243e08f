/*
 * Receives raw call events as JSON strings, decodes the needed fields, and forwards typed values
 * to the single static CallbackInterface delegate. Member events parse the first entry of the
 * payload's "memberlist". onWriteCallLog ignores its payload and instead queries the
 * CallMgrInterfaceConvert singleton for history, direction, start time and duration. When decoding
 * fails with a JSONException, it is printed; events that read fields then skip the delegate, while
 * member events still deliver an empty CallUnit.
 */
package com.ixtetor.callconvert;

import com.ixtetor.jni.CallUnit;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallbackListener implements ICallbackListener {
	/**
	 * Static, so it is shared by every listener instance. It stays null until setDelegate runs,
	 * and any event before that throws NullPointerException.
	 */
	private static CallbackInterface _callbackInterface = null;
	
	public static void setDelegate(CallbackInterface inter) {
		_callbackInterface = inter;
	}
	
	// Parses the first entry of the "memberlist" array
	private CallUnit getMemberList(String command) {
		CallUnit member = new CallUnit();  
		try {
			JSONObject json = new JSONObject(command);
			JSONArray array = (JSONArray) json.get("memberlist");
			int i = 0;
			{
				// An empty or missing array makes get throw JSONException. That exception is
				// caught below, and the untouched new CallUnit is returned.
				JSONObject item = (JSONObject) array.get(i);
				member.parseJson( item );
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return member;
	}
	
	@Override
	public void onTalkBegin(String result) {
		_callbackInterface.onTalkBegin();
	}

	@Override
	public void onCallIn(String result) {
		_callbackInterface.onCallIn();
	}

	@Override
	public void onCallOut(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// A missing or non-numeric "calltype" or "multicall" throws JSONException, and the
			// delegate is not called for this event.
			int callType = (Integer) json.getInt("calltype");
			int isConfCall = (Integer) json.getInt("multicall");
			_callbackInterface.onCallOut(callType,isConfCall);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCallAccept(String result) {
		_callbackInterface.onCallAccept();
	}

	@Override
	public void onCallEnd(String result) {
		try {
			JSONObject json = new JSONObject(result);
			int membercount = (Integer) json.getInt("membercount");

			// The delegate receives the member count carried by the end event.
			_callbackInterface.onCallEnd(membercount);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRingback(String result) {
		CallUnit member = getMemberList(result);
		_callbackInterface.onRingback( member );
	}

	@Override
	public void onCallUnitLeave(String result) {
		CallUnit member = getMemberList(result);
		_callbackInterface.onCallUnitLeave( member );
	}

	@Override
	public void onCallUnitStateChanged(String result) {
		CallUnit member = getMemberList(result);
		_callbackInterface.onCallUnitStateChanged( member );
	}

	@Override
	public void onNewCallUnit(String result) {
		CallUnit member = getMemberList(result);
		_callbackInterface.onNewCallUnit( member );
	}

	@Override
	public void onCallFault(String result) {
		
		// The member is parsed first, so it is ready even though the error code below comes from a
		// separate parse of the same payload.
		CallUnit member = getMemberList(result);
		try {
			
			JSONObject json = new JSONObject(result);
			// The error code is taken from the "membercount" key. A payload with {"membercount":3}
			// therefore reports error code 3.
			int errorcode = (Integer) json.getInt("membercount");
			// Sends a synchronous isMultiCall command back through the bridge while this event is
			// still being handled.
			boolean isConf = CallMgrInterfaceConvert.getInstance().isMultiCall();
			_callbackInterface.onCallFault( member, errorcode, isConf );
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public boolean onPreCallIn(String result) {
		return _callbackInterface.onPreCallIn();
	}

	@Override
	public void onCallServiceFault(String result) {
		_callbackInterface.onCallServiceFault();
	}

	@Override
	public void onInviteAnother(String result) {
		_callbackInterface.onInviteAnother();
	}

	@Override
	public boolean onBackgroundMode(String result) {
		CallUnit member = getMemberList(result);
		// The delegate's answer is returned to the caller of this event.
		return _callbackInterface.onBackgroundMode( member );
	}

	@Override
	public void onPreStartVoice(String result) {
		_callbackInterface.onPreStartVoice();
	}

	@Override
	public void onWriteCallLog(String result) {
		// Four separate bridge queries run in this order. Each numeric query becomes 0 on an
		// unreadable reply, and the history list may be empty.
		List<CallUnit> member_list = CallMgrInterfaceConvert.getInstance().getCallMemberHistoryList();
		int callDirection = CallMgrInterfaceConvert.getInstance().getCallDirection();
		int startTime = CallMgrInterfaceConvert.getInstance().getCallDT();
		int callDuration = CallMgrInterfaceConvert.getInstance().getCallDuration();
		_callbackInterface.onWriteCallLog( member_list,callDirection,startTime,callDuration );
	}

	@Override
	public void onCallCleanUpDone(String result) {
		_callbackInterface.onCallCleanUpDone();
	}
	
	@Override
	public void onWaitToTalk(String result) {
		 _callbackInterface.onWaitToTalk();
	}
	
	
	@Override
	public void onP2PStateChanged(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// Passes the "p2pdata" string on unchanged. If the key is missing, the delegate is not
			// called.
			String p2pData = json.getString("p2pdata");
			_callbackInterface.onP2PStateChanged(p2pData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}

	@Override
	public void onUserInterrupted(String result) {
		try {
			JSONObject json = new JSONObject(result);
			int callType = (Integer) json.getInt("calltype");
			int isConfCall = (Integer) json.getInt("multicall");
			_callbackInterface.onUserInterrupted(callType,isConfCall);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
