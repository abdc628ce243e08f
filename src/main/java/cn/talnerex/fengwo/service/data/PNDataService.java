package cn.talnerex.fengwo.service.data;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.IBinder;

import cn.talnerex.fengwo.model.CallInfo;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.AppVersion;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.data.ipn.IPNDataStub;
import cn.talnerex.fengwo.service.push.CallManager;
import cn.talnerex.fengwo.service.push.LocationHelper;
import cn.talnerex.fengwo.service.push.PNPushService;
import cn.talnerex.fengwo.service.push.PcpConnectionManager;

/**
 * 数据服务: holds the database table locks, the shared preferences behind SyncedPreferences, and
 * answers the UI's questions about the state that the push service keeps (login, network, server
 * time, call, speaker and microphone). ServiceClient starts and binds it.
 */
public class PNDataService extends Service {

	private DataBinder binder;

	@Override
	public void onCreate() {
		super.onCreate();
		binder = new DataBinder(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		DBManager.getInstance().unlockAllTables();
		super.onDestroy();
	}

	/**
	 * The binder. remote=true is the app-wide store "pn_info", false the logged-in user's store
	 * "pn_user_<id>", the same files SettingsManager's stores use.
	 */
	static class DataBinder extends IPNDataStub {

		private final Context context;
		private long lastSmsId;

		DataBinder(Context context) {
			this.context = context;
		}

		private SharedPreferences prefs(boolean remote) {
			String name = remote ? "pn_info" : "pn_user_" + AccountManager.getInstance().getUserInfo().getUserId();
			return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
		}

		@Override
		public int getCode(String table) {
			return DBManager.getInstance().lockTable(table);
		}

		@Override
		public void remove(String table) {
			DBManager.getInstance().unlockTable(table);
		}

		/**
		 * True while the push engine is set up; flush starts the push service again otherwise.
		 */
		@Override
		public boolean isActive() {
			return PcpConnectionManager.getInstance().isInitialized();
		}

		@Override
		public void flush() {
			context.startService(new Intent(context, PNPushService.class));
		}

		@Override
		public byte getMode() {
			return PcpConnectionManager.getInstance().getNetworkType();
		}

		@Override
		public int getVersion() {
			return AppVersion.getVersionCode();
		}

		/**
		 * The date changed: the server time base is taken again.
		 */
		@Override
		public void start() {
			PcpConnectionManager.getInstance().resetServerTime();
		}

		@Override
		public long getTimestamp() {
			return PcpConnectionManager.getInstance().getServerTime();
		}

		@Override
		public void stop() {
			DBManager.getInstance().closeHelper();
		}

		@Override
		public Location getLocation(boolean refresh) {
			return LocationHelper.getInstance().getLocation(refresh);
		}

		@Override
		public String getName() {
			return "phone_nest_" + AccountManager.getInstance().getUserInfo().getUserId();
		}

		@Override
		public void reset() {
			DBManager.getInstance().unlockAllTables();
		}

		@Override
		public void setStringValue(boolean remote, String key, String value) {
			prefs(remote).edit().putString(key, value).commit();
		}

		@Override
		public void setIntValue(boolean remote, String key, int value) {
			prefs(remote).edit().putInt(key, value).commit();
		}

		@Override
		public void setFloatValue(boolean remote, String key, float value) {
			prefs(remote).edit().putFloat(key, value).commit();
		}

		@Override
		public void setLongValue(boolean remote, String key, long value) {
			prefs(remote).edit().putLong(key, value).commit();
		}

		@Override
		public void setBooleanValue(boolean remote, String key, boolean value) {
			prefs(remote).edit().putBoolean(key, value).commit();
		}

		@Override
		public String getStringValue(boolean remote, String key, String defValue) {
			return prefs(remote).getString(key, defValue);
		}

		@Override
		public int getIntValue(boolean remote, String key, int defValue) {
			return prefs(remote).getInt(key, defValue);
		}

		@Override
		public float getFloatValue(boolean remote, String key, float defValue) {
			return prefs(remote).getFloat(key, defValue);
		}

		@Override
		public long getLongValue(boolean remote, String key, long defValue) {
			return prefs(remote).getLong(key, defValue);
		}

		@Override
		public boolean getBooleanValue(boolean remote, String key, boolean defValue) {
			return prefs(remote).getBoolean(key, defValue);
		}

		@Override
		public boolean hasValue(boolean remote, String key) {
			return prefs(remote).contains(key);
		}

		/**
		 * Whether the store holds any value.
		 */
		@Override
		public boolean checkState(boolean remote) {
			return !prefs(remote).getAll().isEmpty();
		}

		/**
		 * Switches the microphone during a call, like setMicrophoneOn.
		 */
		@Override
		public boolean setEnabled(boolean enabled) {
			return setMicrophoneOn(enabled);
		}

		@Override
		public boolean isConnected() {
			return PcpConnectionManager.getInstance().isLoggedIn();
		}

		@Override
		public boolean isRunning() {
			return isInCall();
		}

		/**
		 * The microphone is paused during a call.
		 */
		@Override
		public boolean isPaused() {
			return CallManager.isSilenced();
		}

		@Override
		public int getSize() {
			return prefs(false).getAll().size();
		}

		@Override
		public boolean isInCall() {
			CallInfo info = CallManager.getCallInfo();
			return info != null && info.getState() != 0;
		}

		@Override
		public int getCallUserId() {
			CallInfo info = CallManager.getCallInfo();
			return info != null ? info.getUserId() : 0;
		}

		/**
		 * CallManager's inCall flag is what CallControl.setSpeakerOn switches, and its silenced flag
		 * what pauseMic switches.
		 */
		@Override
		public boolean isSpeakerOn() {
			return CallManager.isInCall();
		}

		@Override
		public boolean setSpeakerOn(boolean on) {
			return CallManager.setInCall(on);
		}

		@Override
		public boolean isMicrophoneOn() {
			return !CallManager.isSilenced();
		}

		@Override
		public boolean setMicrophoneOn(boolean on) {
			return CallManager.setSilenced(!on);
		}

		@Override
		public long getServerTime() {
			return PcpConnectionManager.getInstance().getServerTime();
		}

		@Override
		public int getNetworkType() {
			PcpConnectionManager.getInstance().updateNetworkType();
			return PcpConnectionManager.getInstance().getNetworkType();
		}

		@Override
		public int nextSeqId() {
			return PcpConnectionManager.getInstance().nextSequence();
		}

		/**
		 * Ids of messages made on this device: server time in milliseconds, kept increasing.
		 */
		@Override
		public synchronized long nextSmsId() {
			long id = PcpConnectionManager.getInstance().getServerTime() * 1000L;
			lastSmsId = id > lastSmsId ? id : lastSmsId + 1;
			return lastSmsId;
		}

		@Override
		public int getUserId() {
			return AccountManager.getInstance().getUserInfo().getUserId();
		}

		@Override
		public String getConfigInfo() {
			return PcpConnectionManager.getInstance().getUpdateInfo();
		}

		/**
		 * The app came to the front: the network type is read again.
		 */
		@Override
		public void onAppResume() {
			PcpConnectionManager.getInstance().updateNetworkType();
		}
	}
}
