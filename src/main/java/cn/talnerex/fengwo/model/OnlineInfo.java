/*
 * Parses an online status and a network type from a JSON string at construction; both are
 * read-only afterwards.
 */
package cn.talnerex.fengwo.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线信息
 */
public class OnlineInfo {

	/** 在线状态 **/
	private byte onlineStatus;
	
	/** 网络类别 **/
	private byte netType;
	
	/**
	 * Invalid JSON throws JSONException to the caller, while missing keys fall back to status 0
	 * and network type -1. The byte cast keeps only the low 8 bits, so a value of 300 is stored as
	 * 44.
	 */
	public OnlineInfo(String stringJson) throws JSONException {
		JSONObject json = new JSONObject(stringJson);
		this.onlineStatus = (byte) json.optInt("ons", 0);
		this.netType = (byte) json.optInt("nt", -1);
	}

	public final byte getOnlineStatus() {
		return onlineStatus;
	}

	public final byte getNetType() {
		return netType;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("OnlineInfo [onlineStatus=");
		builder.append(onlineStatus);
		builder.append(", netType=");
		builder.append(netType);
		builder.append("]");
		return builder.toString();
	}
	
}
