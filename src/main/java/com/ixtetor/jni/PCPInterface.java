/*
 * Extends PCPJNIInterface and mostly passes calls straight through to the superclass. A few
 * methods add work around the call: initInterface hands this object to the callback and sets the
 * app level first, both login methods store the user id in SystemInfo before logging in, and
 * getNetFlowStat adds the upload and download counters to the base statistics. The recording pair
 * drives camera setup, a temp directory and the recorder.
 */
package com.ixtetor.jni;

import android.content.Context;
import android.widget.FrameLayout;

import com.config.Settings;
import com.velmeria.video.CameraSetListener;
import com.ixtetor.listeners.PCRecoderStateListener;

import java.io.File;
import java.util.ArrayList;

public class PCPInterface extends PCPJNIInterface {

	private static boolean isStartMedia = false;

	public boolean initInterface(PCPJNICallback jnicallbackInstance,String sPcpFileWriteDir,byte AppType) {
		
		// The callback gets this wrapper and Settings gets the app type before the superclass
		// initializes.
		jnicallbackInstance.setPcpInterface(this);
		Settings.setLevel(AppType);
		
		return super.initInterface(jnicallbackInstance, sPcpFileWriteDir,AppType);
	}
	public int pausePlay(boolean isPause) {
		return super.pausePlay(isPause);
	}
	public int pauseMic(boolean isPause) {
		return super.pauseMic(isPause);
	}

	public int speakerOn(boolean bSpeaker) {
		return super.speakerOn(bSpeaker);
	}
	public STRU_TRAFFIC_STATISTICS getNetFlowStat() {
		STRU_TRAFFIC_STATISTICS pcpFlow = new STRU_TRAFFIC_STATISTICS();
		pcpFlow = super.getNetFlowStat();
		
		// add upload/download traffic to the base statistics
		int pcpsend = super.getUploadTraffic();
		int pcprecv = super.getDownloadTraffic();
		// With a base _sendSize of 1000 and 200 from getUploadTraffic, the returned _sendSize is
		// 1200; the receive size is summed the same way.
		pcpFlow._sendSize += pcpsend;
		pcpFlow._recvSize += pcprecv;
		
		return pcpFlow;
	}

	public int getNetSpeed(){
		return super.getNetState();
	}
	public int getNetworkState(){
		return super.getNetState();
	}
	public int getNetworkDelay() {
		return super.getNetworkDelay();
	}
	public int getUploadBitrate(){
		return super.getUploadBitrate();
	}
		
	@Override
	public boolean login(int uid,String sTokenID,
	        int nWaitSecs,
	        int nDeviceID,
	        byte AppType,
	        String strVersion){
		// The user id is stored before the login call, so SystemInfo holds it even when login
		// returns false.
		SystemInfo.getInstance().setUserID(uid);
		boolean bFlag = super.login(uid,sTokenID,nWaitSecs,nDeviceID,AppType,strVersion);
		
		return bFlag;
	}
	public boolean loginEx(int uid,String sTokenID,
	        int nWaitSecs,
	        int nDeviceID,
	        byte AppType){
		SystemInfo.getInstance().setUserID(uid);
		boolean bFlag = super.loginEx(uid,sTokenID,nWaitSecs,nDeviceID,AppType);
		
		return bFlag;
	}

	// 查询蜂蜜任务列表
	public boolean queryHoneyTask(int WithSend,int nRequestID){
		return super.queryHoneyTask(WithSend,nRequestID);
	}
	// 领蜂蜜，参数是任务ID
	public boolean getHoney(int TaskID,int nRequestID){
		return super.getHoney(TaskID,nRequestID);
	}
	// 为蜂蜜任务计数
	public boolean taskHoney(int TaskID){
		return super.taskHoney(TaskID);
	}
	// 请求帐号信息
	public boolean queryAccountInfo(String strAccount){
		return super.queryAccountInfo(strAccount);
	}
	// 绑定手机，参数是手机号
	public boolean bindPhone(String phoneNumber,String orgPassWord){
		return super.bindPhone(phoneNumber,orgPassWord);
	}
	// 确认绑定手机，参数是手机号，验证码，登陆密码
	public boolean confirmBindPhone(String phoneNumber,String smsCode,String orgPassWord){
		return super.confirmBindPhone(phoneNumber,smsCode,orgPassWord);
	}
	// 上传第三方好友
	public boolean upd3rdFriends(int nUserID, ArrayList<STRU_THIRD_PARTY_FRIEND_INFO> pList,byte nAppType){
		return super.upd3rdFriends(nUserID,pList,nAppType);
	}
	//  绑定第三方帐号
	public boolean bind3rdAccount(String strSessionI,byte nAppType){
		return super.bind3rdAccount(strSessionI,nAppType);
	}
	 //  解绑第三方帐号
	public boolean unbind3rdAccount(byte nAppType){
		return super.unbind3rdAccount(nAppType);
	}
	//  查询第三方好友
	public boolean query3rdFriends(ArrayList<String> friendOpenIDList,byte nAppType){
		return super.query3rdFriends(friendOpenIDList,nAppType);
	}	
	//  初始化视频录制插件
		public int initRecord(final String recordpath,final Context context,final FrameLayout frame,
				final PCRecoderStateListener listener){
			// The return value 0 only means setup was started; the real result reaches
			// listener.onInitFinished once CameraSetDone runs.
			super.initialCamera(1, 1);
			super.setImageviews(context, frame, null, new CameraSetListener() {
				
				@Override
				public void CameraSetDone() {
					String dirPath = "data/data/"+context.getApplicationContext().getPackageName()+"/tmp/";
					File f = new File(dirPath);
					if(!f.exists()){
						// mkdir creates only the last directory, so if the package directory is
						// missing or the create fails, -3 is reported and the recorder is not
						// initialized.
						if(!f.mkdir()){
							listener.onInitFinished(-3);
							return;
						}						
					}
					// PCPInterface.super is needed because plain super inside this anonymous class
					// would refer to the listener's superclass, not PCPJNIInterface. The
					// recorder's result code goes to the listener unchanged.
					int ret = PCPInterface.super.initRecord(recordpath, 1, dirPath);					
					listener.onInitFinished(ret);					
				}
			});
			return 0;			
		}
		public int stopRecord(){			
			// The recorder is stopped before the camera is released; both return values are
			// ignored and 0 is always returned.
			super.stopRecord();
			super.releaseCamera();
			return 0;
		}
}
