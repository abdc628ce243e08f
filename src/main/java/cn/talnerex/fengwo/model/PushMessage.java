/*
 * Decodes one server push from a JSON object in the constructor and exposes the values read-only.
 * result tells callers whether decoding finished: it stays -1 on any failure and becomes 0 only
 * after every key was read.
 */
package cn.talnerex.fengwo.model;

import org.json.JSONObject;

/**
 * 用于接收服务器传过来的消息
 *
 */
public class PushMessage {
	private int seqId;
	private long smsId;
	private int senderId;
	private String senderPhoneNum;
	private String smsContent;
	private int leaveDt;
	/**
	 * Starts at -1 so that a failed parse is visible to callers through getResult().
	 */
	private int result = -1;
	
	public PushMessage(JSONObject jsonObj){
		try {
			 seqId = jsonObj.getInt("seqId");
			 smsId = jsonObj.getLong("smsId");
			 senderId = jsonObj.getInt("senderId");
			 senderPhoneNum = jsonObj.getString("senderPhoneNum");
			 smsContent = jsonObj.getString("smsContent");
			 leaveDt = jsonObj.getInt("leaveDt");
			 // Reached only when all six reads succeed. If, for example, "leaveDt" is missing,
			 // seqId through smsContent are already filled but result stays -1. A null jsonObj
			 // throws a NullPointerException on the first read; it is caught below with the same
			 // effect.
			 result = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getSeqId() {
		return seqId;
	}

	public long getSmsId() {
		return smsId;
	}

	public int getSenderId() {
		return senderId;
	}

	/**
	 * senderPhoneNum is parsed but has no getter; it shows up only in toString.
	 */
	public String getSmsContent() {
		return smsContent;
	}
	
	public int getLeaveDt() {
		return leaveDt;
	}

	public int getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "PushMessage [seqId=" + seqId + ", smsId=" + smsId + ", senderId=" + senderId + ", senderPhoneNum=" + senderPhoneNum + ", smsContent=" + smsContent
				+ ", leaveDt=" + leaveDt + ", result=" + result + "]";
	}
}
