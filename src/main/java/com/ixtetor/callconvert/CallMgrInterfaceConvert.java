/*
 * Singleton that turns each call-control request into a JSON command string with a "function" key
 * and passes it to the native bridge's callMgrInterface, which answers with a status string.
 * setCallDelegate must run first: it stores the bridge used by every command and query method and
 * registers the event delegate with CallbackListener. Query methods read the status as a decimal
 * integer, as exactly "true", or as a JSON member list. Command methods ignore the status.
 */
package com.ixtetor.callconvert;

import com.ixtetor.jni.CallUnit;
import com.ixtetor.jni.PCPInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallMgrInterfaceConvert implements CallMgrInterface{

	/**
	 * Created eagerly when the class loads. CallbackListener also reaches the same object through
	 * getInstance to query call details during events.
	 */
	private static final CallMgrInterfaceConvert _instance = new CallMgrInterfaceConvert();
	/**
	 * Null until setCallDelegate runs. Only isCallActive checks for null; every other method
	 * throws NullPointerException if called before then.
	 */
	private PCPInterface _pcpInterface;
	
	private CallMgrInterfaceConvert() {

	}
	
	public static CallMgrInterfaceConvert getInstance() {
		return _instance;
	}

	@Override
	public void setCallDelegate(PCPInterface PCPInterface, CallbackInterface callbackInter){
		_pcpInterface = PCPInterface;
		CallbackListener.setDelegate(callbackInter);
	}

	@Override
	public void callOut(int callType, List<CallUnit> member_list) {
		// Each member's JSON form becomes one array element, so an empty list sends
		// "memberlist":[].
		JSONArray array = new JSONArray();
		for (int i = 0; i < member_list.size(); i++) {
			array.put(member_list.get(i).toJson());
		}
		JSONObject JSONobject=new JSONObject();  
		// If a put fails, the exception is printed and the command is still sent with whatever
		// keys were already added.
		try {
			JSONobject.put("function","callOut");
			JSONobject.put("calltype", callType);
			JSONobject.put("memberlist",array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String status=_pcpInterface.callMgrInterface(JSONobject.toString());
		return;
	}

	@Override
	public void inviteAnother(List<CallUnit> member_list){
		// Builds the JSON array text by hand. For two members A and B this gives [A,B], and for an
		// empty list it gives [].
		String memberStr = "";
		for( int i = 0; i < member_list.size(); i++ )
		{
			CallUnit head = member_list.get( i );
			if( i != 0 )
				memberStr += ",";
			memberStr += head.toJson();
		}
		String sCommand = String.format("{\"function\":\"inviteAnother\",\"memberlist\":[%s]}",memberStr);
		String status=_pcpInterface.callMgrInterface(sCommand);
		return;
	}

	@Override
	public void callAnswer() {
		String sCommand = String.format("{\"function\":\"callAnswer\"}");
		String status=_pcpInterface.callMgrInterface(sCommand);
		return;
	}

	@Override
	public void callHangUp() {
		String sCommand = String.format("{\"function\":\"callHangUp\"}");
		String status=_pcpInterface.callMgrInterface(sCommand);
		return;
	}

	@Override
	public void callInBackground() {
		String sCommand = String.format("{\"function\":\"callInBackground\"}");
		String status=_pcpInterface.callMgrInterface(sCommand);
		return;
	}

	@Override
	public void callCleanUp() {
		String sCommand = String.format("{\"function\":\"callCleanUp\"}");
		String status=_pcpInterface.callMgrInterface(sCommand);
		return;
	}

	/**
	 * Not in CallMgrInterface, so it is only reachable through the concrete class. The int is
	 * written as a bare JSON number, for example {"function":"setStunSvrIpAndPort",
	 * "stunIPAddress":42}.
	 */
	public void setStunSvrIpAndPort(int stun_ip){
		String sCommand = String.format("{\"function\":\"setStunSvrIpAndPort\", \"stunIPAddress\":%d}", stun_ip);
		String status=_pcpInterface.callMgrInterface(sCommand);
		return;
	}
	
	@Override
	public int getCallMemberCount() {
		String sCommand = String.format("{\"function\":\"getCallMemberCount\"}");
		String status=_pcpInterface.callMgrInterface(sCommand);
		// A reply that is not a decimal integer, including null, makes parseInt throw
		// NumberFormatException. The count then stays 0, so 0 also means "no usable reply".
		int count = 0;
		try {
			count = Integer.parseInt(status);
		} catch (NumberFormatException e) {

		}
		return count;
	}

	@Override
	public List<CallUnit> getCallMemberHistoryList() {
		String sCommand = String.format("{\"function\":\"getCallMemberHistoryList\"}");
		String status=_pcpInterface.callMgrInterface(sCommand);
		// Members are added one at a time, so a JSONException partway through returns the members
		// parsed so far. A reply that fails to parse at all returns an empty list.
		List<CallUnit> member_list = new ArrayList<CallUnit>();
		try {
			JSONObject json = new JSONObject(status);
			JSONArray array = (JSONArray) json.get("memberlist");
			for (int i=0; i<array.length(); i++) {
				JSONObject item = (JSONObject) array.get(i);
				CallUnit c = new CallUnit();
				JSONObject wrapObj = new JSONObject();
				try {
					wrapObj.put("memberlist", item);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Each array element is parsed directly into a new CallUnit.
				c.parseJson(item);
				member_list.add(c);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return member_list;
	}
	
	@Override
	public int getCallDirection() {
		String sCommand = String.format("{\"function\":\"getCallDirection\"}");
		String status=_pcpInterface.callMgrInterface(sCommand);
		int direction = 0;
		try {
			direction = Integer.parseInt(status);
		} catch (NumberFormatException e) {

		}
		return direction;
	}

	@Override
	public int getAPNSCallInfo() {
		String sCommand = String.format("{\"function\":\"getAPNSCallInfo\"}");
		String status=_pcpInterface.callMgrInterface(sCommand);
		int info = 0;
		try {
			info = Integer.parseInt(status);
		} catch (NumberFormatException e) {

		}
		return info;
	}

	@Override
	public int getCallType() {
		String sCommand = String.format("{\"function\":\"getCallType\"}");
		String status=_pcpInterface.callMgrInterface(sCommand);
		int callType = 0;
		try {
			callType = Integer.parseInt(status);
		} catch (NumberFormatException e) {

		}
		return callType;
	}

	@Override
	public boolean isMultiCall() {
		String sCommand = String.format("{\"function\":\"isMultiCall\"}");
		String status=_pcpInterface.callMgrInterface(sCommand);
		// Exact, case-sensitive match: "TRUE", "1" or any other reply gives false.
		if (status.equals("true")) {
			return true;
		}
		else {
			return false;
		}
	}

	
	@Override
	public boolean isCallActive() {
		// The only method that tolerates a missing bridge, so it can be polled before
		// setCallDelegate.
		if (_pcpInterface==null){
			return false;
		}	
		String sCommand = String.format("{\"function\":\"isCallActive\"}");
		String status=_pcpInterface.callMgrInterface(sCommand);
		if (status.equals("true")) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public boolean isServiceCall() {
		String sCommand = String.format("{\"function\":\"isServiceCall\"}");
		String status=_pcpInterface.callMgrInterface(sCommand);
		if (status.equals("true")) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public int getCallDT() {
		// Same parse-or-zero rule as getCallMemberCount. CallbackListener passes this value as the
		// call's start time when logging.
		String sCommand = String.format("{\"function\":\"getCallDT\"}");
		String status=_pcpInterface.callMgrInterface(sCommand);
		int dt = 0;
		try {
			dt = Integer.parseInt(status);
		} catch (NumberFormatException e) {

		}
		return dt;

	}

	@Override
	public int getCallDuration() {
		String sCommand = String.format("{\"function\":\"getCallDuration\"}");
		String status=_pcpInterface.callMgrInterface(sCommand);
		int duration = 0;
		try {
			duration = Integer.parseInt(status);
		} catch (NumberFormatException e) {

		}
		return duration;
	}

	@Override
	public void deleteInstance() {
		String sCommand = String.format("{\"function\":\"deleteInstance\"}");
		String status=_pcpInterface.callMgrInterface(sCommand);
		return;
	}

	@Override
	public void setJoinChannelParam(String joinLevel,int recordSourceType,int playStreamType,String equalizer){
		// Built with JSONObject, so the two string arguments are escaped and quoted properly,
		// unlike the %s formatting used in inviteAnother.
		JSONObject JSONobject=new JSONObject();  
		try {
			JSONobject.put("function","setJoinChannelParam");
			JSONobject.put("joinLevel", joinLevel);
			JSONobject.put("recordSourceType", recordSourceType);
			JSONobject.put("playStreamType", playStreamType);
			JSONobject.put("eq", equalizer);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String status=_pcpInterface.callMgrInterface(JSONobject.toString());
		return;
	}
	
	@Override
	public void selfInterrupted(int interruptState) {
		// The state is sent as a bare integer, for example 1 becomes "interruptState":1.
		String sCommand = String.format("{\"function\":\"selfInterrupted\", \"interruptState\":%d}", interruptState);
		String status=_pcpInterface.callMgrInterface(sCommand);
		return;
	}
	
}
