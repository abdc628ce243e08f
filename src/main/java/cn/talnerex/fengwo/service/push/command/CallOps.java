/*
 * Static call commands built on PushOperation. Each one checks readiness, registers a pending
 * check for its request and response codes, invokes the call manager, and passes the outcome to
 * handleResult, which sends the response message.
 */
package cn.talnerex.fengwo.service.push.command;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.ixtetor.jni.CallUnit;

import java.util.ArrayList;
import java.util.List;

//通话相关
public class CallOps extends PushOperation{

	public static final boolean callUser(int type, int userId) {
		List<Integer> users = new ArrayList<Integer>();
		users.add(userId);
		return callUsers(type, users);
	}
	
	public static final boolean callUsers(int type, List<Integer> users) {
		int result = -1;
		
		// A null or empty list leaves result at -1, so a failure message is sent and no call is
		// placed.
		if (users != null && !users.isEmpty()) {
			if(!checkReady()){
				result = -1001;
			}else{
				try{
					// The check is registered before callOut so that the response can be matched.
					// If callOut throws, result stays -1 and notifyFailure removes the check.
					sendRequest(3000053,
							3000054);
					CallMgrInterfaceConvert.getInstance().callOut(type,
							toCallUnits(users));
					result = 0;
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		
		return handleResult(result, 3000053,
				3000054);
	}
	
	public static final boolean hangUp() {
		int result = -1;
		
		if(!checkReady()){
			result = -1001;
		}else{
			try{
				sendRequest(3000055,
						3000056);
				CallMgrInterfaceConvert.getInstance().callHangUp();
				result = 0;
			}catch(Exception e){
				e.printStackTrace();
				result = -1;
			}
		}
		
		return handleResult(result, 3000055,
				3000056);
	}
	
	public static final boolean answerCall() {
		int result = -1;
		
		if(!checkReady()){
			result = -1001;
		}else{
			try{
				sendRequest(3000057,
						3000058);
				CallMgrInterfaceConvert.getInstance().callAnswer();
				result = 0;
			}catch(Exception e){
				e.printStackTrace();
				result = -1;
			}
		}
		
		return handleResult(result, 3000057,
				3000058);
	}
	
	/**
	 * Builds one CallUnit for each user id, in list order.
	 */
	private static final List<CallUnit> toCallUnits(List<Integer> users) {
		List<CallUnit> callUnits = new ArrayList<CallUnit>();
		
		for(int i=0,length=users.size();i<length;i++){
			CallUnit callUnit = new CallUnit();
			callUnit.setUserID(users.get(i));
			callUnits.add(callUnit);
		}
		
		return callUnits;
	}
}
