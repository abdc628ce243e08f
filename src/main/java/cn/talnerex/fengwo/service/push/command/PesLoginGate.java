/*
 * Account-level requests to the push server: login, account and phone binding, third-party
 * accounts and honey tasks. login2 needs only an initialized connection, while every other method
 * needs checkReady. Most methods register a check, call the interface and hand the result code to
 * handleResult. login2, queryHoneyTask2 and claimHoneyTask build their own response Bundles so
 * they can add task ids. Result -1001 means not ready and -1 means the request was not sent.
 * TaskCallback and UserTimeoutCallback report timeouts as -1000.
 */
package cn.talnerex.fengwo.service.push.command;

import android.os.Bundle;

import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.AppVersion;
import cn.talnerex.fengwo.service.push.LocationHelper;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;
import cn.talnerex.fengwo.service.push.RequestCheckManager;
import cn.talnerex.fengwo.utils.LocationUtils;
import cn.talnerex.fengwo.utils.StringUtils;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;

import org.json.JSONObject;

public class PesLoginGate extends PushOperation {

	public static boolean login2(boolean force) {
		
		boolean success = false;
		
		// The login itself cannot require a logged-in session, so only initialization is checked.
		// When offline, nothing is sent and false is returned.
		if (!checkOnline()) {
			// not online, nothing is sent
		}else{
			try{
				// Only forced logins register a pending check for 3000001, and only forced logins
				// remove it on failure.
				if (force) {
					RequestCheckManager.getInstance().addCheck(3000001,
							3000001, 3000002);
				}
				
				byte netType = PcpConnectionManager.getInstance().getNetworkType();
				// A network type of 0 is sent as 2.
				if(netType==0){
					netType=2;
				}
					//PNPush 调用登录
					MasterInfo myInfo = AccountManager.getInstance().getUserInfo();
					// A blank auth key returns false at once, without the 3000002 failure message
					// below.
					if(StringUtils.isBlank(myInfo.getAuthKey())){
						return false;
					}
					JSONObject clientProperty=new JSONObject();
					// Location errors are swallowed so that login still goes ahead; without a last
					// location the property string is "{}".
					try{
						AMapLocation lastLocation = LocationHelper.getInstance().getLastLocation();
						if(lastLocation!=null){
							clientProperty.put("loc", LocationUtils.encodeGeohash(lastLocation));
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					success = PcpConnectionManager.getInstance().getPcpInterface()
								.login(myInfo.getUserId(),
										myInfo.getAuthKey(),
										AppVersion.getVersionCode(),
										myInfo.getToken(),
										netType,
										clientProperty.toString());
			}catch(Exception e){
				e.printStackTrace();
				success = false;
			}

			
			// Any login that was not sent, whether the call returned false or threw, produces
			// 3000002 with KEY_RESULT -1.
			if (!success) {
				if (force) {
					RequestCheckManager.getInstance().removeCheck(
							3000001);
				}
				Bundle options = new Bundle();
				options.putInt("KEY_RESULT", -1);
				PcpConnectionManager.getInstance().sendMessage(3000002, options);
			}
		}
		
		return success;
	}

	
	/**
	 * query accountid
	 */
	public static final boolean queryAccountId(String account,byte accountType) {
		
		int result = -1;
		
		if(!checkReady()){
			result = -1001;
		}else{
			try{
				sendRequest(3000041,
						3000042);
				// A false return or an exception keeps result at -1, and handleResult reports that
				// as a failure. The binding and query methods below work the same way.
				if (PcpConnectionManager.getInstance().getPcpInterface()
						.queryAccountID(account, accountType)) {
					result = 0;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		return handleResult(result, 3000041,
				3000042);
	}
	
	public static final boolean bindPhone2(String phoneNumber,
			String countryCode) {

		int result = -1;

		if(!checkReady()){
			result = -1001;
		}else{
			try{
				sendRequest(3000021, 3000022);
				if (PcpConnectionManager.getInstance().getPcpInterface().bindPhone(phoneNumber, countryCode)) {
					result = 0;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		return handleResult(result, 3000021,
				3000022);
	}

	
	public static final boolean confirmBindPhone2(String phoneNumber,
			String countryCode,String authCode) {

		int result = -1;

		if(!checkReady()){
			result = -1001;
		}else{
			try{
				sendRequest(3000023, 3000024);
				if (PcpConnectionManager.getInstance().getPcpInterface().confirmBindPhone(phoneNumber, countryCode,authCode)) {
					result = 0;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		return handleResult(result, 3000023,
				3000024);
	}

	public static final boolean bind3rdAccount2(String account,
			byte accountType) {
		
		int result = -1;

		if(!checkReady()){
			result = -1001;
		}else{
			try{
				sendRequest(3000017,
						3000018);
				if (PcpConnectionManager.getInstance().getPcpInterface()
						.bind3rdAccount(account, accountType)) {
					result = 0;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		return handleResult(result, 3000017,
				3000018);
	}
	
	public static final boolean unbind3rdAccount2(byte accountType) {
		
		int result = -1;

		if(!checkReady()){
			result = -1001;
		}else{
			try{
				sendRequest(3000025,
						3000026);
				if (PcpConnectionManager.getInstance().getPcpInterface()
						.unbind3rdAccount(accountType)) {
					result = 0;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		return handleResult(result, 3000025,
				3000026);
	}
	
	public static final boolean queryAccountInfo2(String account) {
		
		int result = -1;

		if(!checkReady()){
			result = -1001;
		}else{
			try{
				sendRequest(3000027,
						3000028);
				if (PcpConnectionManager.getInstance().getPcpInterface()
						.queryAccountInfo(account)) {
					result = 0;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		return handleResult(result, 3000027,
				3000028);
	}
	
	
	/**
	 * 查询第三方好友
	 */
	public static final boolean query3rdFriends2(
			ArrayList<String> accountList, byte accountType) {

		int result = -1;

		if (!checkReady()) {
			result = -1001;
		} else {
			try {
				sendRequest(3000029,
						3000030);
				if (PcpConnectionManager
						.getInstance()
						.getPcpInterface()
						.query3rdFriends(accountList,
								accountType)) {
					result = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return handleResult(result, 3000029,
				3000030);
	}
	
	
	

	public static final boolean fetchHoney(int userId,int honeyType) {
		
		int result = -1;

		if(!checkReady()){
			result = -1001;
		}else{
			try{
				// The timeout listener carries userId, but handleResult is called without it, so a
				// failure message has no KEY_USER_ID.
				sendWithCallback(3000049,
						3000050, userId);
				if (PcpConnectionManager.getInstance().getPcpInterface()
						.getHoney(userId, honeyType)) {
					result = 0;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		return handleResult(result, 3000049,
				3000050);
	}
	

	public static final boolean queryHoneyTask2(int userId, int honeyType) {
		
		boolean success = false;
		
		// When not ready, sends 3000048 with -1001 and both ids, and returns false without
		// registering anything.
		if (!checkReady()) {
			Bundle options = new Bundle();
			options.putInt("KEY_RESULT", -1001);
			options.putInt("KEY_USER_ID", userId);
			options.putInt("KEY_TASK_ID", honeyType);
			PcpConnectionManager.getInstance().sendMessage(3000048, options);
		} else {
			boolean doRequest = false;
			try{
				// Registers the check with TaskCallback before sending, so a timeout reports
				// userId and honeyType as KEY_USER_ID and KEY_TASK_ID.
				RequestCheckManager.getInstance().addCheckWithListener(
						3000047,
						3000047,
						3000048,
						new TaskCallback(userId, honeyType));
				doRequest = PcpConnectionManager.getInstance().getPcpInterface()
						.queryHoneyTask(userId, honeyType);
			}catch(Exception e){
				e.printStackTrace();
			}
			// For a request that was not sent, the check is removed so no timeout follows, and
			// 3000048 carries -1 with both ids.
			if(!doRequest){
				RequestCheckManager.getInstance().removeCheck(3000047);
				Bundle options = new Bundle();
				options.putInt("KEY_RESULT", -1);
				options.putInt("KEY_USER_ID", userId);
				options.putInt("KEY_TASK_ID", honeyType);
				PcpConnectionManager.getInstance().sendMessage(3000048, options);
				success = false;
			}else{
				success = true;
			}
		}

		return success;
	}

	
	public static final boolean claimHoneyTask(int honeyType) {
		
		boolean success = false;
		
		// Same shape as queryHoneyTask2, but keyed on 3000051 and 3000052 and reporting only the
		// task id.
		if (!checkReady()) {
			Bundle options = new Bundle();
			options.putInt("KEY_RESULT", -1001);
			options.putInt("KEY_TASK_ID", honeyType);
			PcpConnectionManager.getInstance().sendMessage(3000052, options);
		} else {
			boolean doRequest = false;
			try{
				// TaskResultCallback is attached as the timeout listener for this check.
				RequestCheckManager.getInstance().addCheckWithListener(
						3000051,
						3000051,
						3000052,
						new TaskResultCallback(honeyType));
				doRequest = PcpConnectionManager.getInstance().getPcpInterface()
						.taskHoney(honeyType);
			}catch(Exception e){
				e.printStackTrace();
			}
			// Removing the check stops a later timeout from firing for a request that never went
			// out.
			if(!doRequest){
				RequestCheckManager.getInstance().removeCheck(3000051);
				Bundle options = new Bundle();
				options.putInt("KEY_RESULT", -1);
				options.putInt("KEY_TASK_ID", honeyType);
				PcpConnectionManager.getInstance().sendMessage(3000052, options);
				success = false;
			}else{
				success = true;
			}
		}

		return success;
	}

	

}
