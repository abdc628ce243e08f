/*
 * A serializable holder for one row of the short-message table, filled field by field by
 * LegacyMessageDao.fromCursor. smsType, mediaType, state, groupId and friendState have setters but
 * no getters, so outside the class they are readable only through toString. smsId, seqId, userId,
 * msgDt, ioType and content have both.
 */
package cn.talnerex.fengwo.old;

import java.io.Serializable;

public class OldMessage implements Serializable{

	/**
	 * smsId and msgDt are longs, matching the cursor's getLong reads; the other numeric ids are
	 * ints.
	 */
	private long	smsId;
	private long msgDt;
	private int		seqId;
	private int		userId;
	private int		smsType;
	private int		mediaType;
	private int		ioType;
	/**
	 * A short, matching the getShort read of the "state" column.
	 */
	private short	state;
	private String content;
	private String groupId;
	private String friendState;

	public long getSmsId() {
		return smsId;
	}
	public void setSmsId(long smsId) {
		this.smsId = smsId;
	}
	public long getMsgDt() {
		return msgDt;
	}
	public void setMsgDt(long msgDt) {
		this.msgDt = msgDt;
	}
	public int getSeqId() {
		return seqId;
	}
	public void setSeqId(int seqId) {
		this.seqId = seqId;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setSmsType(int smsType) {
		this.smsType = smsType;
	}
	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}
	public int getIoType() {
		return ioType;
	}
	public void setIoType(int ioType) {
		this.ioType = ioType;
	}
	public void setState(short state) {
		this.state = state;
	}
	
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public void setFriendState(String friendState) {
		this.friendState = friendState;
	}
	/**
	 * Prints all eleven fields in declaration order, including those that have no getter.
	 */
	@Override
	public String toString() {
		return "OldMessage [smsId=" + smsId + ", msgDt=" + msgDt + ", seqId=" + seqId + ", userId=" + userId + ", smsType=" + smsType + ", mediaType=" + mediaType
				+ ", ioType=" + ioType + ", state=" + state + ", content=" + content + ", groupId=" + groupId + ", friendState=" + friendState + "]";
	}
}
