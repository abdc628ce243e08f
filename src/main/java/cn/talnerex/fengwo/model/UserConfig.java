/*
 * Holds per-user settings and counters with value equality and a shallow clone. equals and
 * hashCode read the same eleven fields, so equal instances hash alike; any new field must go into
 * both. showSendState has int and boolean views, where only 1 counts as true.
 */
package cn.talnerex.fengwo.model;

import java.io.Serializable;

public class UserConfig implements Serializable, Cloneable{
	
	private int userId;              			   //用户ID
	/**
	 * friendsState, intimacy and fromType start at -1 rather than 0, so an object whose values
	 * were never set reads -1 here.
	 */
	private int friendsState = -1; 				   //好友状态
	private int intimacy = -1;     				   //亲密度
	private int fromType = -1;     				   //来源
	private long meetTime;         				   //见面时间
	private String messageBgPath;              	  //消息背景

	private int shortMessageType = 0;
	private int isRefuseFriendRq= 0;
	private short isFirstChat = 0;
	private int showSendState = 0;                    //0:不显示 1:显示

	/**
	 * Starts at 0 and takes part in equals and hashCode like every other field.
	 */
	private int callCount;//通话记录

	@Override
	public UserConfig clone(){
		UserConfig clone = null;
		try{
			clone = (UserConfig)super.clone();
		}catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return clone;
	}


	/**
	 * Folds the same eleven fields that equals compares, in a fixed order, multiplying the running
	 * result by 31 before each one.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + callCount;
		result = prime * result + friendsState;
		result = prime * result + fromType;
		result = prime * result + intimacy;
		result = prime * result + isFirstChat;
		result = prime * result + isRefuseFriendRq;
		// Folds the long into an int by XOR of its two halves; for meetTime 4294967301
		// (0x100000005) the upper half is 1, the XOR gives 0x100000004, and the cast keeps 4.
		result = prime * result + (int) (meetTime ^ (meetTime >>> 32));
		result = prime * result
				+ ((messageBgPath == null) ? 0 : messageBgPath.hashCode());
		result = prime * result + shortMessageType;
		result = prime * result + showSendState;
		result = prime * result + userId;
		return result;
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so a subclass instance never equals a UserConfig.
		if (getClass() != obj.getClass())
			return false;
		UserConfig other = (UserConfig) obj;
		if (callCount != other.callCount)
			return false;
		if (friendsState != other.friendsState)
			return false;
		if (fromType != other.fromType)
			return false;
		if (intimacy != other.intimacy)
			return false;
		if (isFirstChat != other.isFirstChat)
			return false;
		if (isRefuseFriendRq != other.isRefuseFriendRq)
			return false;
		if (meetTime != other.meetTime)
			return false;
		// Two null paths count as equal; a null and a non-null path do not.
		if (messageBgPath == null) {
			if (other.messageBgPath != null)
				return false;
		} else if (!messageBgPath.equals(other.messageBgPath))
			return false;
		if (shortMessageType != other.shortMessageType)
			return false;
		if (showSendState != other.showSendState)
			return false;
		if (userId != other.userId)
			return false;
		return true;
	}


	public int getCallCount() {
		return callCount;
	}


	public void setCallCount(int callCount) {
		this.callCount = callCount;
	}


	public int getShowSendState() {
		return showSendState;
	}

	public void setShowSendState(int showSendState) {
		this.showSendState = showSendState;
	}

	/**
	 * Maps true to 1 and false to 0.
	 */
	public void setShowSendState(boolean showSendState) {
		this.showSendState = showSendState?1:0;
	}
	/**
	 * True only for exactly 1; any other int set through setShowSendState(int) reads as false.
	 */
	public boolean isShowSendState() {
		return this.showSendState==1;
	}

	public int getIsRefuseFriendRq() {
		return isRefuseFriendRq;
	}


	public void setIsRefuseFriendRq(int isRefuseFriendRq) {
		this.isRefuseFriendRq = isRefuseFriendRq;
	}


	public long getMeetTime() {
		return meetTime;
	}
	public void setMeetTime(long meetTime) {
		this.meetTime = meetTime;
	}
	public int getFriendsState() {
		return friendsState;
	}
	public void setFriendsState(int friendsState) {
		this.friendsState = friendsState;
	}

	public String getMessageBgPath() {
		return messageBgPath;
	}
	public void setMessageBgPath(String messageBgPath) {
		this.messageBgPath = messageBgPath;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getIntimacy() {
		return intimacy;
	}
	public void setIntimacy(int intimacy) {
		this.intimacy = intimacy;
	}

	public int getFromType() {
		return fromType;
	}

	public void setFromType(int fromType) {
		this.fromType = fromType;
	}

	public int getShortMessageType() {
		return shortMessageType;
	}

	public void setShortMessageType(int shortMessageType) {
		this.shortMessageType = shortMessageType;
	}

	public short getIsFirstChat() {
		return isFirstChat;
	}

	public void setIsFirstChat(short isFirstChat) {
		this.isFirstChat = isFirstChat;
	}

	@Override
	public String toString() {
		return "UserConfig [userId=" + userId
				+ ", friendsState=" + friendsState
				+ ", intimacy=" + intimacy
				+ ", fromType=" + fromType
				+ ", meetTime=" + meetTime
				+ ", messageBgPath=" + messageBgPath
				+ ", shortMessageType=" + shortMessageType
				+ ", isRefuseFriendRq=" + isRefuseFriendRq
				+ ", isFirstChat=" + isFirstChat
				+ ", showSendState=" + showSendState
				+ ", callCount=" + callCount
				+ "]";
	}

}
