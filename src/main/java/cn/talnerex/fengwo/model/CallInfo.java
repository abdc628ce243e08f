/*
 * Holds one call's fields as plain values, with getters and setters that check nothing. reset
 * returns every field to 0, so the same object can be reused. Being Serializable lets it be put
 * whole into a Bundle.
 */
package cn.talnerex.fengwo.model;

import java.io.Serializable;

/**
 * State of the one voice call in progress: peer, direction (1 outgoing), type, state code, result
 * code and times in milliseconds. CallManager keeps one instance and sends it in bundles.
 */
public class CallInfo implements Serializable {
	private int userId;
	/**
	 * Stored as bytes: a caller must cast, and values outside -128 to 127 do not fit.
	 */
	private byte state;
	private byte direction;
	private int callType;
	private int code;
	/**
	 * duration and the two times are set independently. Nothing here derives duration from endTime
	 * minus startTime.
	 */
	private long duration;
	private long startTime;
	private long endTime;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}

	public byte getDirection() {
		return direction;
	}

	public void setDirection(byte direction) {
		this.direction = direction;
	}

	public int getCallType() {
		return callType;
	}

	public void setCallType(int callType) {
		this.callType = callType;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * Clears every field, ready for the next call.
	 */
	public void reset() {
		// After reset every getter returns 0, the same as for a new instance.
		userId = 0;
		state = 0;
		direction = 0;
		callType = 0;
		code = 0;
		duration = 0;
		startTime = 0;
		endTime = 0;
	}
}
