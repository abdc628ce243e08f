/*
 * Declares the operations a client can invoke across a process boundary through a Binder. These
 * cover typed key-value reads and writes, lifecycle controls, call audio switches, user and ID
 * counters, and location, network and config queries. IPNDataStub dispatches incoming transactions
 * to an implementation of these methods, and its asInterface hands callers either that
 * implementation or a proxy. Every method declares RemoteException because a call may travel to
 * another process.
 */
package cn.talnerex.fengwo.service.data.ipn;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Extends IInterface so each implementation can return, through asBinder, the Binder that carries
 * it between processes.
 */
public interface IPNData extends IInterface {
	int getCode(String table) throws RemoteException;

	void setLongValue(boolean remote, String key, long value)
			throws RemoteException;

	void setBooleanValue(boolean remote, String key,
			boolean value) throws RemoteException;

	boolean isActive() throws RemoteException;

	byte getMode() throws RemoteException;

	/**
	 * Each typed getter pairs with the setter of the same type under the same key. The boolean
	 * first argument is passed through unchanged, and the default value travels with the key in
	 * the same transaction.
	 */
	float getFloatValue(boolean remote, String key,
			float defValue) throws RemoteException;

	int getIntValue(boolean remote, String key, int defValue)
			throws RemoteException;

	long getLongValue(boolean remote, String key, long defValue)
			throws RemoteException;

	String getStringValue(boolean remote, String key,
			String defValue) throws RemoteException;

	void remove(String table) throws RemoteException;

	boolean checkState(boolean remote) throws RemoteException;

	boolean getBooleanValue(boolean remote, String key,
			boolean defValue) throws RemoteException;

	int getVersion() throws RemoteException;

	boolean setEnabled(boolean enabled) throws RemoteException;

	void start() throws RemoteException;

	long getTimestamp() throws RemoteException;

	void stop() throws RemoteException;

	String getName() throws RemoteException;

	void reset() throws RemoteException;

	void flush() throws RemoteException;

	boolean isConnected() throws RemoteException;

	void setStringValue(boolean remote, String key,
			String value) throws RemoteException;

	void setIntValue(boolean remote, String key, int value)
			throws RemoteException;

	void setFloatValue(boolean remote, String key, float value)
			throws RemoteException;

	boolean isRunning() throws RemoteException;

	boolean isPaused() throws RemoteException;

	boolean hasValue(boolean remote, String key)
			throws RemoteException;

	int getSize() throws RemoteException;

	/**
	 * A null result is allowed: the stub sends it as a single 0 flag instead of a parcelled
	 * Location.
	 */
	Location getLocation(boolean refresh) throws RemoteException;

	/**
	 * A voice call is set up, ringing or running.
	 */
	boolean isInCall() throws RemoteException;

	int getCallUserId() throws RemoteException;

	boolean isSpeakerOn() throws RemoteException;

	boolean setSpeakerOn(boolean on) throws RemoteException;

	boolean isMicrophoneOn() throws RemoteException;

	boolean setMicrophoneOn(boolean on) throws RemoteException;

	/**
	 * Server time in seconds.
	 */
	long getServerTime() throws RemoteException;

	/**
	 * -1 no network, 1 mobile, 2 Wi-Fi.
	 */
	int getNetworkType() throws RemoteException;

	int nextSeqId() throws RemoteException;

	/**
	 * Unlike nextSeqId, this returns a long, so the two counters travel as different Parcel types
	 * and each side must read the matching width.
	 */
	long nextSmsId() throws RemoteException;

	/**
	 * The logged-in user's id.
	 */
	int getUserId() throws RemoteException;

	/**
	 * JSON with KEY_LATEST_CLIENT_VERSION, KEY_VERSION_LIMIT and KEY_NEED_WIZARD, or null.
	 */
	String getConfigInfo() throws RemoteException;

	void onAppResume() throws RemoteException;
}
