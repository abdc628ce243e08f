/*
 * Holds one comment: its text, sender and receiver user ids, time, praise count and a praised
 * flag. The time can only be set as a date string and is stored as epoch milliseconds. No getter
 * exposes that time; toString prints it raw.
 */
package cn.talnerex.fengwo.model;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 评论
 */
public class FindComment {
	
	/** 评论内容 **/
	private String content;
	
	/** 评论发送者UID **/
	private int senderId;
	
	/** 评论接收者UID **/
	private int receiverId;
	
	/** 评论时间 **/
	private long insertTime;
	
	private int praisedNum;
	
	private boolean praised;
	

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getSenderId() {
		return senderId;
	}

	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}

	public int getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(int receiverId) {
		this.receiverId = receiverId;
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone into epoch milliseconds.
	 * Null, empty or unparsable text all store 0, so 0 means "unknown" and cannot be told apart
	 * from the epoch itself.
	 */
	public void setInsertTime(String insertTime) {
		if(TextUtils.isEmpty(insertTime)) {
			this.insertTime = 0;
		} else {
			// A fresh formatter per call means no SimpleDateFormat state is shared between
			// threads; because it is lenient by default, an out-of-range field such as month 13
			// rolls over instead of failing.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
			try {
				this.insertTime = sdf.parse(insertTime).getTime();
			} catch (ParseException e) {
				this.insertTime = 0;
			}
		}
	}

	public int getPraisedNum() {
		return praisedNum;
	}

	public void setPraisedNum(int praisedNum) {
		this.praisedNum = praisedNum;
	}

	public boolean isPraised() {
		return praised;
	}

	public void setPraised(boolean praised) {
		this.praised = praised;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("FindComment [content=");
		builder.append(content);
		builder.append(", senderID=");
		builder.append(senderId);
		builder.append(", reciveID=");
		builder.append(receiverId);
		builder.append(", insertDT=");
		// Prints the raw millisecond value, not a formatted date.
		builder.append(insertTime);
		builder.append(", praisedNum=");
		builder.append(praisedNum);
		builder.append(", isPraised=");
		builder.append(praised);
		builder.append("]");
		return builder.toString();
	}
	
}
