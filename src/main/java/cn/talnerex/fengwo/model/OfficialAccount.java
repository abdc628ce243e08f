/*
 * A mutable record of one subscribed official account: its id, name, description, type, timestamps
 * and several int state flags. Each field has a matching getter and setter that stores the value
 * unchanged. The object starts with nulls and zeros and derives nothing itself. Any meaning of the
 * state values, and any link between subState and cancelSubState, must be kept by the callers that
 * set them.
 */
package cn.talnerex.fengwo.model;

/**
 * 公众号的基本结构
 */
public class OfficialAccount {

	//帐号唯一标示
    private int		accountId;
    // 帐号昵称
    private String		accountName;
    // 帐号头像状态
    private int		avatarState;
    //帐号信息最新更新时间
    private long		lastUpdDt;
    // 订阅帐号时间
    private long		insertDt;
    // 订阅状态
    private int		subState;
    // 帐号描述信息
    private String		accountDesc;		
    // 帐号类型
    private int		accountType;
	// 取消订阅标志位
	private int cancelSubState;
	//新消息提醒
	private int remindState;

	//构建索引字符串
	private String		sortkey;

	public int getAccountId() {
		return accountId;
	}
	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public int getAvatarState() {
		return avatarState;
	}
	public void setAvatarState(int avatarState) {
		this.avatarState = avatarState;
	}
	/**
	 * lastUpdDt and insertDt are plain longs that default to 0 until set; no unit or clock is
	 * enforced here.
	 */
	public long getLastUpdDt() {
		return lastUpdDt;
	}
	public void setLastUpdDt(long lastUpdDt) {
		this.lastUpdDt = lastUpdDt;
	}
	public long getInsertDt() {
		return insertDt;
	}
	public void setInsertDt(long insertDt) {
		this.insertDt = insertDt;
	}
	/**
	 * subState and cancelSubState are independent ints; setting one never changes the other.
	 */
	public int getSubState() {
		return subState;
	}
	public void setSubState(int subState) {
		this.subState = subState;
	}
	public String getAccountDesc() {
		return accountDesc;
	}
	public void setAccountDesc(String accountDesc) {
		this.accountDesc = accountDesc;
	}
	public int getAccountType() {
		return accountType;
	}
	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}
	public int getCancelSubState() {
		return cancelSubState;
	}
	public void setCancelSubState(int cancelSubState) {
		this.cancelSubState = cancelSubState;
	}
	public int getRemindState() {
		return remindState;
	}
	public void setRemindState(int remindState) {
		this.remindState = remindState;
	}
	/**
	 * The class never builds sortkey itself. It returns whatever setSortkey last stored, or null
	 * before any call.
	 */
	public String getSortkey() {
		return sortkey;
	}
	public void setSortkey(String sortkey) {
		this.sortkey = sortkey;
	}

	/**
	 * Labelled "PublicAccountInfo", the text lists all eleven fields in declaration order.
	 */
	@Override
	public String toString() {
		return "PublicAccountInfo [accountId=" + accountId + ", accountName=" + accountName + ", avatarState=" + avatarState + ", lastUpdDt=" + lastUpdDt
				+ ", insertDt=" + insertDt + ", subState=" + subState + ", accountDesc=" + accountDesc + ", accountType=" + accountType + ", cancelSubState="
				+ cancelSubState + ", remindState=" + remindState + ", sortkey=" + sortkey + "]";
	}

}
