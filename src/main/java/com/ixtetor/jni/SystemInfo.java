/*
 * Process-wide holder of the current user's session state, reached through the lazily created
 * singleton returned by getInstance. It keeps the login identity and server address, call and
 * channel state, message sequence counters, a friend-sync token and a count of missed isAlive
 * replies, each behind a getter and setter. Three reset methods return this state to defaults:
 * initLogin clears call, message and connection state but keeps the identity, while initReg and
 * init clear the identity too. It also defines the call result codes as fixed offsets from one
 * base value.
 */
package com.ixtetor.jni;

public class SystemInfo {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static SystemInfo instance;

    /**
     * Each call result code is this base plus a small offset, e.g. RET_CALL_CALLEE_BUSY is 1050000
     * + 7 = 1050007; each offset must stay unique so every code maps to one outcome.
     */
    public static final int ERROR_CODE_CALL_BASE = 1050000;
    public static final int RET_CALL_CHANNEL_ID_INVALID = ERROR_CODE_CALL_BASE + 1;
    public static final int RET_CALL_CALLEE_NOT_FOUND = ERROR_CODE_CALL_BASE + 2;
    public static final int RET_CALL_CALLEE_OFFLINE = ERROR_CODE_CALL_BASE + 3;
    public static final int RET_CALL_CALLEE_ACCEPT = ERROR_CODE_CALL_BASE + 4;
    public static final int RET_CALL_CALLEE_REJECT = ERROR_CODE_CALL_BASE + 5;
    public static final int RET_CALL_CALLEE_FORBIDEN = ERROR_CODE_CALL_BASE + 6;
    public static final int RET_CALL_CALLEE_BUSY = ERROR_CODE_CALL_BASE + 7;
    public static final int RET_CALL_TIME_OUT = ERROR_CODE_CALL_BASE + 8;
    public static final int RET_CALL_CALLER_INVALID = ERROR_CODE_CALL_BASE + 9;

    private int userID;//用户id
    private String loginAuthKey;
    private String pesAddr;
    private int pesIP;
    /**
     * Stored as short, whose range ends at 32767, so a port such as 50000 cast to short reads back
     * as -15536; pcsPort has the same range.
     */
    private short pesPort;

    private int callerID;
    /**
     * No reset method touches joinSeqId, ringTimeout or waitTimeout, so their values carry over
     * from one session to the next.
     */
    private short joinSeqId;
    private long channelID;
    private int smsSeqID;
    private long smsID;
    private int sendUserID;
    private int phonePlusUserSyncToken = 0;//请求好友同步信息序列

    private byte ringTimeout;//振铃超时秒数
    private byte waitTimeout;//等待超时秒数
    private int callId;
    private int phoneState;
    private int callMember;
    private boolean pcsOpen;
    private String pcsIP;
    private short pcsPort;
    private String joinToken;
    
    /**
     * Also outside every reset method; only setTempSeqID changes it.
     */
    private int tempSeqID = 0;
    
    //丢失呼叫，isAlive命令，响应数量
    private int missCallAliveCount = 0;
    
    
    

    public int getTempSeqID() {
		return tempSeqID;
	}

	public void setTempSeqID(int tempSeqID) {
		this.tempSeqID = tempSeqID;
	}

    /**
     * Synchronized so two threads making the first call cannot each build an instance; later calls
     * just return the stored one.
     */
    public synchronized static SystemInfo getInstance() {
        if (instance == null) {
            instance = new SystemInfo();
        }
        return instance;
    }

    /**
     * 登陆时初始化参数
     */
    public void initLogin(){
        // Leaves userID, loginAuthKey, pesAddr, pesIP and pesPort as they are, so those values
        // survive this call; the fields set below go back to 0, false or null.
        setPhonePlusUserSyncToken(0);
        setCallId(0);
        setChannelID(0);
        setSmsSeqID(0);
        setSmsID(0);
        setSendUserID(0);
        setCallerID(0);
        setPhoneState(0);
        setCallMember(0);
        setPcsOpen(false);
        setPcsIP(null);
        setPcsPort((short)0);
        // A null token makes getJoinToken return the empty string until a new token is set.
        setJoinToken(null);
        setMissCallAliveCount(0);
    }
    
    /**
     * 注册时或是登录提示注册，或是注销登录
     */
    public void initReg(){
        // Clears the identity and server address first, then the same session fields that
        // initLogin resets.
        setUserID(0);
        setLoginAuthKey(null);
        setPesAddr(null);
        setPesIP(0);
        setPesPort((short) 0);
        setPhonePlusUserSyncToken(0);
        setCallId(0);
        setChannelID(0);
        setSmsSeqID(0);
        setSmsID(0);
        setSendUserID(0);
        setCallerID(0);
        setPhoneState(0);
        setCallMember(0);
        setPcsOpen(false);
        setPcsIP(null);
        setPcsPort((short)0);
        setJoinToken(null);
        setMissCallAliveCount(0);
    }
    
    /**
     * Performs the same resets in the same order as initReg, clearing identity as well as session
     * state.
     */
    public void init(){
        setUserID(0);
        setLoginAuthKey(null);
        setPesAddr(null);
        setPesIP(0);
        setPesPort((short) 0);
        setPhonePlusUserSyncToken(0);
        setCallId(0);
        setChannelID(0);
        setSmsSeqID(0);
        setSmsID(0);
        setSendUserID(0);
        setCallerID(0);
        setPhoneState(0);
        setCallMember(0);
        setPcsOpen(false);
        setPcsIP(null);
        setPcsPort((short)0);
        setJoinToken(null);
        setMissCallAliveCount(0);
    }
    public int getUserID() {
        return userID;
    }
    public void setUserID(int userID) {
        this.userID = userID;
    }
    public int getMissCallAliveCount() {
		return missCallAliveCount;
	}

	public void setMissCallAliveCount(int missCallAliveCount) {
		this.missCallAliveCount = missCallAliveCount;
		
	}
	
	/**
	 * isalive 命令丢失数量
	 */
	public void incMissCallAliveCount(){
		// Adds one per call; each reset method sets it back to 0, so after a reset it counts only
		// misses since then.
		this.missCallAliveCount++;
	}
    public int getCallerID() {
        return callerID;
    }

    public void setCallerID(int callerID) {
        this.callerID = callerID;
    }
    public String getLoginAuthKey() {
        return loginAuthKey;
    }
    public void setLoginAuthKey(String loginAuthKey) {
        this.loginAuthKey = loginAuthKey;
    }
    public String getPesAddr() {
        return pesAddr;
    }
    public void setPesAddr(String pesAddr) {
        this.pesAddr = pesAddr;
    }
    public int getPesIP() {
        return pesIP;
    }
    public void setPesIP(int pesIP) {
        this.pesIP = pesIP;
    }

    public short getPesPort() {
        return pesPort;
    }
    
    public void setPesPort(short pesPort) {
        this.pesPort = pesPort;
    }
    
    public int getPhonePlusUserSyncToken() {
        return phonePlusUserSyncToken;
    }
    public void setPhonePlusUserSyncToken(int phonePlusUserSyncToken) {
        this.phonePlusUserSyncToken = phonePlusUserSyncToken;
    }
    public int getCallId() {
        return callId;
    }
    public void setCallId(int callId) {
        this.callId = callId;
    }
    public long getChannelID() {
        return channelID;
    }
    public void setChannelID(long channelID) {
        this.channelID = channelID;
    }
    public int getSmsSeqID() {
        return smsSeqID;
    }
    public void setSmsSeqID(int smsSeqID) {
        this.smsSeqID = smsSeqID;
    }
    
    public long getSmsID() {
        return smsID;
    }
    public void setSmsID(long smsID) {
        this.smsID = smsID;
    }
    public int getSendUserID() {
        return sendUserID;
    }
    public void setSendUserID(int sendUserID) {
        this.sendUserID = sendUserID;
    }
    public int getPhoneState() {
        return phoneState;
    }
    public int getCallMember() {
        return callMember;
    }
    public void setCallMember(int callMember) {
        this.callMember = callMember;
    }
    
    public boolean getPcsOpen() {
        return pcsOpen;
    }
    
    public void setPcsOpen(boolean pcsOpen){
        this.pcsOpen = pcsOpen;
    }
    public void setPhoneState(int phoneState) {
        this.phoneState = phoneState;
    }
    public String getPcsIP() {
        return pcsIP;
    }
    public void setPcsIP(String pcsIP) {
        this.pcsIP = pcsIP;
    }
    public short getPcsPort() {
        return pcsPort;
    }
    public void setPcsPort(short pcsPort) {
        this.pcsPort = pcsPort;
    }
    public String getJoinToken() {
        // Maps a null token to the empty string, so callers get "" after any reset or before a
        // token is set, and this getter never returns null.
        return this.joinToken == null ? "" : this.joinToken;
    }
    public void setJoinToken(String joinToken) {
        this.joinToken = joinToken;
    }
    public short getJoinSeqId() {
        return joinSeqId;
    }
    public void setJoinSeqId(short joinSeqId) {
        this.joinSeqId = joinSeqId;
    }
    /**
     * Stores the byte as given; a byte holds at most 127, so a timeout in seconds above that
     * cannot be represented here, and the same applies to setRingTimeOutDT.
     */
    public void setWaitTimeOutDT(byte waitTimeout){
        this.waitTimeout = waitTimeout;
    }
    
    public void setRingTimeOutDT(byte ringTimeout){
        this.ringTimeout = ringTimeout;
    }
}
