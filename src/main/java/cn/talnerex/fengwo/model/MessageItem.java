/*
 * Mutable record of one message or conversation entry. It holds ids, a timestamp, type, send
 * state, direction, content and draft, group id and title, unread count and a flag. String fields
 * start as "" and counts as 0, but the setters store whatever they are given, null included. Only
 * getTitle guards its value, turning null or empty into "".
 */
package cn.talnerex.fengwo.model;

import android.text.TextUtils;

/**
 * Msg数据结构
 */
public class MessageItem {

	/** 时间戳 **/
	private long timeStamp;

	/** smsId **/
	private long smsId;

	/** 发送状态 **/
	private short sendState;

	/** 短信类型 **/
	private short smsType;

	/**
	 * 内容
	 */
	private String content = "";

	/** 草稿内容 **/
	private String draftContent = "";

	/** 群组编号 **/
	private String groupId = "";

	/**
	 * 群UID
	 */
	private int intId;

	/** 序列号 **/
	private int seqId;

	/** 未读条数 **/
	private int unReadCount = 0;

	/**
	 * 群标题
	 */
	private String title = "";

	/**
	 * Free-form extra string, empty by default; this class only stores and prints it.
	 */
	private String assist = "";

	/**
	 * 状态标识
	 */
	private int flag = 0;

	/**
	 * 方向
	 */
	private short direction;

	public String getAssist() {
		return assist;
	}

	public void setAssist(String assist) {
		this.assist = assist;
	}

	public short getSendState() {
		return sendState;
	}

	public void setSendState(short sendState) {
		this.sendState = sendState;
	}

	public String getDraftContent() {
		return draftContent;
	}

	public void setDraftContent(String draftContent) {
		this.draftContent = draftContent;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getTitle() {
		// Normalises a null title to "" so callers need no null check; the other String getters
		// return null if null was set.
		return TextUtils.isEmpty(title) ? "" : title;
	}

	public void setTitle(String title) {
		// Stored as given; a null here is hidden by getTitle but printed as "null" by toString.
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public short getSmsType() {
		return smsType;
	}

	public void setSmsType(short smsType) {
		this.smsType = smsType;
	}

	public int getIntId() {
		return intId;
	}

	public void setIntId(int intId) {
		this.intId = intId;
	}

	public long getSmsId() {
		return smsId;
	}

	/**
	 * smsId is a long while intId and seqId are ints, so only this id can hold values beyond int
	 * range.
	 */
	public void setSmsId(long smsId) {
		this.smsId = smsId;
	}

	public int getSeqId() {
		return seqId;
	}

	public void setSeqId(int seqId) {
		this.seqId = seqId;
	}

	public int getUnReadCount() {
		return unReadCount;
	}

	/**
	 * No bounds are checked, so a negative count is stored as is.
	 */
	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public short getDirection() {
		return direction;
	}

	/**
	 * Like sendState and smsType, any short value is accepted; this class does not check it
	 * against known codes.
	 */
	public void setDirection(short direction) {
		this.direction = direction;
	}

	@Override
	public String toString() {
		// Lists all fourteen fields, including draft and assist, and prints the raw title rather
		// than getTitle's normalised one.
		StringBuilder builder = new StringBuilder();
		builder.append("MessageItem [");
		builder.append("assist=");
		builder.append(assist);
		builder.append(", groupId=");
		builder.append(groupId);
		builder.append(", title=");
		builder.append(title);
		builder.append(", content=");
		builder.append(content);
		builder.append(", draftContent=");
		builder.append(draftContent);
		builder.append(", timeStamp=");
		builder.append(timeStamp);
		builder.append(", smsId=");
		builder.append(smsId);
		builder.append(", smsType=");
		builder.append(smsType);
		builder.append(", sendState=");
		builder.append(sendState);
		builder.append(", intId=");
		builder.append(intId);
		builder.append(", seqId=");
		builder.append(seqId);
		builder.append(", unReadCount=");
		builder.append(unReadCount);
		builder.append(", flag=");
		builder.append(flag);
		builder.append(", direction=");
		builder.append(direction);
		builder.append("]");
		return builder.toString();
	}

}
