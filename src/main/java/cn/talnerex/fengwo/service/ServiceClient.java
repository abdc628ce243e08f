/*
 * Singleton that starts and binds two local services, a push service reached through Messenger and
 * a data service reached through AIDL, and routes app requests to them. The two connection classes
 * write the messenger and dataService fields and set bits in serviceFlags; once both bits are
 * present, addFlag notifies the push side and the local handler. Each send method packs a Bundle
 * and goes through sendMessage, which returns false while the push service is unbound. queryTable
 * asks the data service for a table code before handing a local adapter to a callback. logout
 * wipes per-user state before telling the push service.
 */
package cn.talnerex.fengwo.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.model.MasterInfo;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.model.UserDetail;
import cn.talnerex.fengwo.old.OldMessage;
import cn.talnerex.fengwo.service.thirdparty.BindManager;
import cn.talnerex.fengwo.service.cache.CacheManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.PNDataService;
import cn.talnerex.fengwo.service.data.ipn.IPNData;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.push.PNPushService;
import cn.talnerex.fengwo.utils.TimeUtils;

import com.baidu.a.a.a.a;
import com.ixtetor.jni.STRU_SMS_RECVER_INFO;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端服务管理者
 *
 */
public class ServiceClient {

	/**
	 * Created lazily, under the class lock, in getInstance.
	 */
	private static ServiceClient instance;
	
	/**
	 * Both connection objects keep a reference back to this instance; they are created once, so
	 * every bindService call and the system's later callbacks use the same objects.
	 */
	private ServiceClient() {
		dataConnection = new DataServiceConnection(this);
		pushConnection = new PushServiceConnection(this);
	}

	public static synchronized ServiceClient getInstance() {
		if (instance == null) {
			instance = new ServiceClient();
		}
		return instance;
	}

	/**
	 * Bit 1 marks the data binding and bit 2 the push binding; together they make 3, the value
	 * addFlag and isReady test for.
	 */
	private final int dataServiceFlag = 1;
	private final int pushServiceFlag = 1 << 1;
	private int serviceFlags = 0;
	/**
	 * Guards serviceFlags so that addFlag's update and its check for 3 see one consistent value.
	 */
	private Object flagLock = new Object();
	
	
	final void addFlag(int flag){
		synchronized (flagLock) {
			serviceFlags |= flag;
			
			// 两种服务都启动好了才通知
			if(serviceFlags == 3){
				// The push side is told first through sendMessage, then the local handler receives
				// 2000.
				sendMessage(2000001, null);
				
				HandlerManager.getInstance().send(2000);
			}
		}
	}
	
	public boolean isReady(){
		synchronized (flagLock) {
			// dataService is checked as well because onServiceDisconnected nulls it under
			// dataServiceLock, not under flagLock.
			return (serviceFlags == 3 && dataService != null);
		}
	}
	
	final void removeFlag(int flag){
		synchronized (flagLock) {
			// XOR flips the bit: removing 2 from 3 leaves 1.
			serviceFlags ^= flag;
		}
	}

	public void startServices(){
		Context context = PNApplication.getAppContext();
		// startService keeps each service running apart from its binding; bindServices then
		// attaches the connections.
		context.startService(new Intent(context, PNPushService.class));
		context.startService(new Intent(context, PNDataService.class));
		bindServices();
	}
	
	public void bindServices(){
		Context context = PNApplication.getAppContext();
		// Only missing bindings are requested; a null messenger or dataService means that
		// connection has not reported in.
		if(pushMessenger == null){
			context.bindService(new Intent(context, PNPushService.class), pushConnection, Context.BIND_AUTO_CREATE);
		}
		
		if(dataService == null){
			context.bindService(new Intent(context, PNDataService.class), dataConnection, Context.BIND_AUTO_CREATE);
		}
	}
	
	
	/**
	 * 推送服务使用Messenger来通信
	 */
	Messenger pushMessenger;
	Messenger replyMessenger;
	/**
	 * 数据服务使用AIDL通信
	 */
	IPNData dataService;
	/**
	 * Shared with DataServiceConnection, which writes dataService under it, and with
	 * getDataService for its re-check.
	 */
	Object dataServiceLock = new Object();
	
	/**
	 * While unbound, callers get a RemoteException. Before throwing, the method nulls
	 * pushMessenger and runs startServices, which binds both services again, so a retry after the
	 * bind completes can succeed.
	 */
	public IPNData getDataService() throws RemoteException{
		if(dataService == null){
			synchronized (dataServiceLock) {
				if(dataService == null){
					// Nulling pushMessenger makes bindServices bind the push service again as
					// well, not just the data service.
					pushMessenger = null;
					startServices();
					throw new RemoteException();
				}
			}
		}
		// The unlocked first check lets callers skip the lock once the binding exists.
		return dataService;
	}
	
	
	private ServiceConnection dataConnection;
	private ServiceConnection pushConnection;
	
	
	/**
	 * 推送服务消息发送
	 */
	private boolean sendMessage(int what, Bundle data){
		// Message.obtain takes a message from the system pool; send passes it to the push
		// service's handler.
		Message msg = Message.obtain();
		msg.what = what;
		msg.setData(data);
		// replyTo lets the push service answer through replyMessenger; it is null until the push
		// connection is up.
		msg.replyTo = replyMessenger;
		try {
			// With no push binding nothing is sent and false is returned; a RemoteException during
			// send is printed and also yields false.
			if(pushMessenger != null){
				pushMessenger.send(msg);
				return true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 从数据库获取表的适配器交给回调处理，所有表名都是以“T”开头的
	 */
	public void queryTable(String tableName, DataTableCallback callback){
		// Names not starting with "T" throw a RuntimeException. Otherwise the data service's
		// getCode for the name picks the path: a nonzero code fetches the DBManager adapter and
		// runs onAdapterReady, swallowing its exceptions. A code of 0 skips the adapter and leads
		// to onComplete. dataService being null, or getCode throwing RemoteException, also count
		// as 0.
		if(!tableName.startsWith("T")){
			throw new RuntimeException("your table name is : " + tableName + "? the table name must start with 'T' !!!");
		}
		
		System.currentTimeMillis();
		System.nanoTime();
		
		boolean result = false;
		try{
			int code;
			try{
				if(dataService != null){
					code = dataService.getCode(tableName);
				}else{
					code = 0;
				}
			}catch(RemoteException e){
				e.printStackTrace();
				code = 0;
			}
			
			// Trace: getCode returns 5, so the adapter is handed over, remove(tableName) runs
			// afterwards and onComplete is skipped. getCode returns 0, so there is no adapter and
			// no remove, and onComplete runs.
			if(code != 0){
				// 从数据库获得一个适配器
				DatabaseTableAdapter adapter = DBManager.getInstance().getAdapter(tableName);
				// A null adapter means the callback receives neither onAdapterReady nor
				// onComplete.
				if(adapter != null){
					try{
						callback.onAdapterReady(adapter);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}else{
				result = true;
			}
		}catch(Throwable e){
			// Any Throwable leaving the block still triggers remove(tableName) before it
			// propagates.
			if(dataService != null){
				try {
					dataService.remove(tableName);
				} catch (RemoteException e2) {
					e2.printStackTrace();
				}
			}
			// Rethrowing a Throwable compiles because Java's precise rethrow sees only unchecked
			// exceptions thrown in the try body.
			throw e;
		}
		
		if(!result){
			if(dataService != null){
				try {
					dataService.remove(tableName);
				} catch (RemoteException ex) {
					ex.printStackTrace();
				}
			}
		}
		
		if(result){
			callback.onComplete();
		}
	}
	
	
	
	/**
	 * The server time from the last successful getTimestamp call, and the local clock reading
	 * taken right after it; both start at 0.
	 */
	private static long cachedServerTime = 0;
	private static long lastSyncTime = 0;
	/**
	 * 获取最接近服务器时间的时间戳；数据服务不可用时，一分钟内按上次同步的服务器时间推算，否则使用本地时间
	 */
	public long getServerTime(){
		// Fallback example: synced at local 1000 with server 5000; at local 31000 the gap of 30000
		// is under 60000, so ts = 5000 + 30000 = 35000. From local 61000 on, or before any sync,
		// the plain local clock is used.
		long ts = System.currentTimeMillis();
		if(System.currentTimeMillis() - lastSyncTime < 60000){
			ts = cachedServerTime + System.currentTimeMillis() - lastSyncTime;
		}
		
		try {
			if(dataService != null){
				// A live service always wins: its normalized value is cached together with the
				// local time of this call, then returned.
				long serverTs = TimeUtils.normalizeMillis(dataService.getTimestamp());
				cachedServerTime = serverTs;
				lastSyncTime = System.currentTimeMillis();
				return serverTs;
			}
		} catch (Exception e) {
			// 取不到服务器时间时使用推算的时间
		}
		
		return ts;
	}
	
	
	
	/**
	 * -------------------------- 推送服务操作相关 ----------------------
	 */

	public boolean sendLogin(String account, String password, byte accountType){
		Bundle data = new Bundle();
		data.putString("KEY_ACCOUNT", account);
		data.putString("KEY_PASSWORD", password);
		// putShort widens the byte, so the receiver must read this key as a short; sendRegister
		// does the same, while sendAccountVerify uses putByte under the same key.
		data.putShort("KEY_ACCOUNT_TYPE", accountType);
		// The flag is true here, while sendPassword sends the same code 3000001 with false and no
		// account.
		data.putBoolean("KEY_ACTIVE_FIRST", true);
		return sendMessage(3000001, data);
	}
	
	public boolean sendUserToken(int userId, int token){
		Bundle data = new Bundle();
		data.putInt("KEY_USER_ID", userId);
		data.putInt("KEY_TOKEN", token);
		return sendMessage(3000003, data);
	}
	
	public boolean sendRemark(int userId, String remark){
		Bundle data = new Bundle();
		data.putInt("KEY_USER_ID", userId);
		data.putString("KEY_REMARK", remark);
		return sendMessage(3000005, data);
	}
	

	/**
	 * 发送私人消息
	 */
	public boolean sendSms(String taskFlag, UserDetail user, PNMessage msg, String smsContent, int timeLength){
		// The user's tel goes in as the receiver name; user must be non-null.
		return sendSmsMessage(taskFlag, user.getUserId(), user.getTel(), msg, smsContent, timeLength);
	}
	
	/**
	 * 发送私人消息
	 */
	public boolean sendSmsMessage(String taskFlag, int userId, String name, PNMessage msg, String smsContent, int timeLength) {
		// The receiver list always holds exactly one entry; KEY_TYPE carries timeLength.
		ArrayList<STRU_SMS_RECVER_INFO> list = new ArrayList<STRU_SMS_RECVER_INFO>();
		STRU_SMS_RECVER_INFO sriObj = new STRU_SMS_RECVER_INFO();
		sriObj._userID = userId;
		sriObj._phoneNum = name;
		list.add(sriObj);
		Bundle data = new Bundle();
		data.putString("KEY_TASK_FLAG", taskFlag);
		data.putSerializable("KEY_LIST", list);
		data.putSerializable("KEY_PN_MESSAGE", msg);
		data.putString("KEY_SMS_CONTENT", smsContent);
		data.putInt("KEY_TYPE", timeLength);
		return sendMessage(3000007, data);
	}
	
	/**
	 * 按序号发送私人消息
	 */
	public boolean sendSmsWithSeq(String taskFlag, int userId, String name,
			int seqId, String smsContent, int timeLength) {
		ArrayList<STRU_SMS_RECVER_INFO> list = new ArrayList<STRU_SMS_RECVER_INFO>();
		STRU_SMS_RECVER_INFO sriObj = new STRU_SMS_RECVER_INFO();
		sriObj._userID = userId;
		sriObj._phoneNum = name;
		list.add(sriObj);
		Bundle data = new Bundle();
		data.putString("KEY_TASK_FLAG", taskFlag);
		data.putSerializable("KEY_LIST", list);
		data.putString("KEY_SMS_CONTENT", smsContent);
		data.putInt("KEY_TYPE", timeLength);
		// Unlike sendSmsMessage, this puts KEY_SEQ_ID in place of a serialized PNMessage; both use
		// code 3000007.
		data.putInt("KEY_SEQ_ID", seqId);
		return sendMessage(3000007, data);
	}
	
	/**
	 * 构造JSON消息并按序号发送
	 */
	public boolean sendJsonMessage(int targetUserId, int seqId) {
		// Returns false without sending if the target or the current user has no UserDetail, or if
		// building the JSON fails.
		UserDetail targetUser = UserDetailManager.getInstance().getUserDetail(targetUserId);
		if(targetUser == null){
			return false;
		}
		
		JSONObject obj = new JSONObject();
		try {
			obj.put("c", "");
			obj.put("ft", 102);
			obj.put("mt", 0);
			obj.put("ns", 2);
			
			int uid = AccountManager.getInstance().getUserInfo().getUserId();
			UserDetail fromUser = UserDetailManager.getInstance().getUserDetail(uid);
			if(fromUser == null){
				return false;
			}
			// Only sn varies between calls, taking the sender's name; the other fields are fixed
			// values.
			obj.put("sn", fromUser.getName());
			obj.put("st", 101);
			obj.put("tid", "");
		} catch (JSONException e) {
			return false;
		}
		
		// The JSON text becomes the message content, with an empty task flag and timeLength 0.
		return sendSmsWithSeq("", targetUserId, targetUser.getTel(), seqId, obj.toString(), 0);
	}


	public boolean sendUserRequest(int userId){
		Bundle data = new Bundle();
		data.putInt("KEY_USER_ID", userId);
		return sendMessage(3000033, data);
	}
	
	public boolean sendSyncRequest(){
		return sendMessage(3000035, null);
	}
	

	public boolean sendUserAction(int userId){
		Bundle data = new Bundle();
		data.putInt("KEY_USER_ID", userId);
		return sendMessage(3000037, data);
	}
	
	public boolean sendUserOperation(int userId){
		Bundle data = new Bundle();
		data.putInt("KEY_USER_ID", userId);
		return sendMessage(3000039, data);
	}
	
	
	/**
	 * @param account 帐号
	 * @param accountType 账号类型
	 */
	public boolean sendAccountQuery(String account, int accountType){
		Bundle data = new Bundle();
		data.putString("KEY_ACCOUNT", account);
		data.putInt("KEY_ACCOUNT_TYPE", accountType);
		return sendMessage(3000041, data);
	}
	
	public boolean sendUserName(int userId, String name){
		Bundle data = new Bundle();
		data.putInt("KEY_USER_ID", userId);
		data.putString("KEY_USER_NAME", name);
		return sendMessage(3000043, data);
	}
	
	public boolean sendRequest2000002(){
		return sendMessage(2000002, null);
	}

	/**
	 * Records the leaving user's id and name in the main store, clears per-user keys, tip state
	 * and caches, and disables auto login. It then closes the database and recreates the main
	 * store before resetting the user info, and only then sends 3000009.
	 */
	public boolean logout(){
		int userId = AccountManager.getInstance().getUserInfo().getUserId();
		if(userId != 0){
			UserDetail userDetail = UserDetailManager.getInstance().getUserDetail(userId);
			if(userDetail != null){
				try {
					// Failures here are only printed, so logout always continues to the cleanup
					// below.
					SettingsManager.getInstance().getMainStore().put("SDKEY_USER_EXIT_LOGIN_USER_ID", Integer.valueOf(userId));
					SettingsManager.getInstance().getMainStore().put("SDKEY_USER_EXIT_LOGIN_USER_NAME", userDetail.getName());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
        // These removals run before the user info is reset at the end, so getUserStore still
        // resolves to the leaving user's pn_user file.
        SettingsManager.getInstance().getUserStore().remove("SDKEY_ZONE_BACKGROUND");
        SettingsManager.getInstance().getUserStore().remove("SDKEY_MESSAGE_ORDER_TYPE");
        SettingsManager.getInstance().getMainStore().put("SDKEY_CONFIG_INFO_BAIDU_MARK", Integer.valueOf(0));
        SettingsManager.getInstance().getUserStore().remove("KEY_PUBLISH_COUNT");
        SettingsManager.getInstance().getUserStore().remove("SDKEY_PUBLISH_PRIVATE_TALK_COUNT");
        SettingsManager.getInstance().getUserStore().remove("SDKEY_PUBLISH_ALBUM_PICTURE_COUNT");
        SettingsManager.getInstance().getUserStore().remove("SDKEY_IS_NO_DISTURBING_MODEL");
		// Writing 0 stops DataServiceConnection from reloading a user on the next data binding.
		SettingsManager.getInstance().getMainStore().put("SDKEY_LAST_LOGIN_USER_ID", Integer.valueOf(0));

		DotTipState.clearTipState();
		
		SessionCleaner.getInstance().release();
		CacheCleaner.getInstance().clean();
        CacheManager.getInstance().clearAll();
		
		BindManager.getInstance().release();
		UserConfigManager.getInstance().resetFriendsState();
		
		a.a(PNApplication.getAppContext());
		
		// 解绑定自动登录
		AutoLoginManager.getInstance().setEnabled(false);

		// 关闭数据库
		DBManager.getInstance().closeHelper();
		// 重新生成主存储
		SettingsManager.getInstance().initMainStore();
		// After this reset, getUserStore keys its store on the new user id from the account.
		AccountManager.getInstance().getUserInfo().reset();
		// The push service is told last, after local state is gone; false means it could not be
		// reached, but the local cleanup has already happened.
		return sendMessage(3000009, null);
	}
	

	/**
	 * 私人消息同步
	 */
	public boolean sendSmsSync(int userId, int seqId, long smsId) {
		// A sync is an ack with filtering on, so the local state update is always queued.
		return sendSmsAck(userId, seqId, smsId, true);
	}
	
	/**
	 * 私人消息确认发送
	 */
	public boolean sendSmsAck(int userId, int seqId, long smsId, boolean isFilter) {
		// The local update is queued before the ack is sent, and the two run independently; smsId
		// is passed into PNMessageLoadTask's timestamp field.
		if (isFilter) {
			// 在后台更新本地消息状态
			ThreadManager.getInstance().submit(new PNMessageLoadTask(this, userId, smsId));
		}
		Bundle data = new Bundle();
		data.putInt("KEY_USER_ID", userId);
		data.putInt("KEY_SEQ_ID", seqId);
		data.putLong("KEY_SMS_ID", smsId);
		return sendMessage(2000003, data);
	}
	
	
	/**
	 * 阅读私人消息
	 */
	public boolean sendSmsRead(int userId, int seqId, long smsId){
		Bundle data = new Bundle();
		data.putInt("KEY_USER_ID", userId);
		data.putInt("KEY_SEQ_ID", seqId);
		data.putLong("KEY_SMS_ID", smsId);
		return sendMessage(3000032, data);
	}
	
	/**
	 * The chat with userId was cleared: the messages before smsId are reported recycled, as for
	 * sendSmsRead.
	 */
	public boolean notifyMessagesCleared(int userId, long smsId) {
		// Delegates with seqId 0, so the push side receives the same 3000032 message as a read
		// report, apart from the fixed sequence.
		return sendSmsRead(userId, 0, smsId);
	}
	
	public boolean sendAssistType(byte type) {
		Bundle data = new Bundle();
		data.putByte("KEY_ASSIST", type);
		return sendMessage(2000005, data);
	}

	public boolean sendCallRequest(int userId) {
		// User id 10000 is refused with false and nothing is sent.
		if(userId == 10000){
			return false;
		}
		Bundle data = new Bundle();
		data.putInt("KEY_USER_ID", userId);
		return sendMessage(3000011, data);
	}

	public void sendStart() {
		// The result of sendMessage is dropped, so callers cannot tell whether it was delivered.
		sendMessage(2000004, null);
	}

	public boolean sendAccountVerify(String account, byte accountType) {
		Bundle data = new Bundle();
		data.putString("KEY_ACCOUNT", account);
		data.putByte("KEY_ACCOUNT_TYPE", accountType);
		return sendMessage(3000013, data);
	}

	public boolean sendRegister(String account, String password, byte accountType) {
		Bundle data = new Bundle();
		data.putString("KEY_ACCOUNT", account);
		data.putString("KEY_PASSWORD", password);
		data.putShort("KEY_ACCOUNT_TYPE",accountType);
		return sendMessage(3000015, data);
	}

	public boolean sendPassword(String password) {
		Bundle data = new Bundle();
		data.putString("KEY_PASSWORD", password);
		data.putBoolean("KEY_ACTIVE_FIRST", false);
		// Same code as sendLogin, but without the account fields and with KEY_ACTIVE_FIRST false.
		return sendMessage(3000001, data);
	}

	
	public boolean sendTypedAccount(String username, byte accountType){
		Bundle data = new Bundle();
		data.putString("KEY_ACCOUNT", username);
		data.putByte("KEY_TYPE", accountType);
		return sendMessage(3000017, data);
	}
	
	public boolean sendAccountTypeRequest(byte type){
		Bundle data = new Bundle();
		data.putByte("KEY_ACCOUNT_TYPE", type);
		return sendMessage(3000025, data);
	}
	
	public boolean sendPasswordUpdate(String password){
		Bundle data = new Bundle();
		data.putString("KEY_PASSWORD", password);
		return sendMessage(3000027, data);
	}


	public boolean sendAssist(String userId) {
		Bundle data = new Bundle();
		data.putString("KEY_ASSIST", userId);
		return sendMessage(3000019, data);
	}
	
	public boolean sendPhoneBind(String password, String phoneNumber) {
		Bundle data = new Bundle();
		data.putString("KEY_PASSWORD", password);
		data.putString("KEY_PHONE_NUMBER", phoneNumber);
		return sendMessage(3000021, data);
	}

	public boolean sendVerify(String password, String phoneNumber, String verifyCode) {
		Bundle data = new Bundle();
		data.putString("KEY_PASSWORD", password);
		data.putString("KEY_PHONE_NUMBER", phoneNumber);
		data.putString("KEY_VERIFY_TEXT", verifyCode);
		return sendMessage(3000023, data);
	}
	
	public boolean sendListRequest(ArrayList<String> userIds, byte what){
		Bundle data = new Bundle();
		data.putSerializable("KEY_LIST", userIds);
		data.putByte("KEY_TYPE", what);
		// userIds is sent serialized as a whole list, together with the type byte.
		return sendMessage(3000029, data);
	}

	public boolean sendRequest3000045() {
		return sendMessage(3000045, null);
	}
	
	public boolean sendRequest2000006(){
		return sendMessage(2000006, null);
	}
	
	public boolean sendMessageList(int userId, ArrayList<OldMessage> messageList){
		Bundle data = new Bundle();
		data.putInt("KEY_USER_ID", userId);
		data.putSerializable("KEY_LIST", messageList);
		// The whole message list travels serialized in a single Message.
		return sendMessage(2000007, data);
	}
	
	
	/**
	 * 把MasterInfo传给推送进程
	 */
	public boolean sendMasterInfo(MasterInfo info) {
		Bundle data = new Bundle();
		data.putSerializable("KEY_MASTER_INFO", info);
		return sendMessage(2000008, data);
	}
	
	/**
	 * 发送修改用户的变化时间记录
	 */
	public boolean sendChangeTime(int userId, int changeTime) {
		Bundle data = new Bundle();
		data.putInt("KEY_USER_ID", userId);
		data.putInt("KEY_CHANGE_TIME", changeTime);
		return sendMessage(3000049, data);
	}

	public boolean sendTaskQuery(int userId, int taskId) {
		Bundle data = new Bundle();
		data.putInt("KEY_USER_ID", userId);
		data.putInt("KEY_TASK_ID", taskId);
		return sendMessage(3000047, data);
	}

	public boolean sendTaskId(int taskId) {
		Bundle data = new Bundle();
		data.putInt("KEY_TASK_ID", taskId);
		return sendMessage(3000051, data);
	}
	
	public boolean sendCallType(int userId, int type){
		Bundle data = new Bundle();
		data.putInt("KEY_USER_ID", userId);
		data.putInt("KEY_CALL_TYPE", type);
		return sendMessage(2000009, data);
	}

    public boolean sendWaitCall(int userId, long waitTime, int type, long duration){
        Bundle data = new Bundle();
        data.putInt("KEY_USER_ID", userId);
        data.putLong("KEY_WAIT_TIME", waitTime);
        data.putLong("KEY_ON_END_DURATION_TIME", duration);
        data.putInt("KEY_CALL_TYPE", type);
        // Uses the same code 2000009 as sendCallType, with wait time and duration keys added.
        return sendMessage(2000009, data);
    }

	public boolean sendWaitCallDefault(int userId, long waitTime, int type) {
		// Passes a fixed duration of 2 * 1000 = 2000.
		return sendWaitCall(userId, waitTime, type, 2 * 1000);
	}
	
	public boolean sendRequest2000010(){
		return sendMessage(2000010, null);
	}
	
	public boolean sendRequest2000011(){
		return sendMessage(2000011, null);
	}
	
}
