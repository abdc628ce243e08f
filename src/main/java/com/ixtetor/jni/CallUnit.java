/*
 * Holds one call entry made of user id, exit reason, state, begin and end times and an exit
 * countdown, all ints starting at zero. toString prints it, toJson writes it to a JSONObject and
 * parseJson refills it from one. The JSON form holds only five of the six fields, so
 * _exitCountDown is printed but never written or parsed.
 */
package com.ixtetor.jni;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CallUnit implements Serializable {
	private static final long serialVersionUID = 1L;

	public CallUnit() {
		_userID = 0;
		_exitReason = 0;
		_state = 0;
		_begintime = 0;
		_endtime = 0;
		_exitCountDown = 0;
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer("CallUnit:");
		buf.append("_userID=" + _userID).
		  append(",_exitReason=" + _exitReason).
		  append(",_state=" + _state).
		  append(",_begintime=" + _begintime).
		  append(",_endtime=" + _endtime).
		  append(",_exitCountDown=" + _exitCountDown);
		return buf.toString();
	}
	
	public JSONObject toJson() {
		JSONObject callJson = new JSONObject();
		try {
			callJson.put("userid", _userID);
			callJson.put("begintime", _begintime);
			callJson.put("endtime", _endtime);
			callJson.put("exitreason", _exitReason);
			callJson.put("state", _state);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return callJson;
	}
	
	/**
	 * Keys are read in the order userid, exitreason, state, begintime, endtime. getInt throws on
	 * the first missing or non-numeric key and the catch stops there. So with no "state" key, only
	 * _userID and _exitReason change and the later fields keep their old values.
	 */
	public void parseJson(JSONObject callJson) {
		try {
			_userID = callJson.getInt("userid");
			_exitReason = callJson.getInt("exitreason");
			_state = callJson.getInt("state");
			_begintime = callJson.getInt("begintime");
			_endtime = callJson.getInt("endtime");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void setUserID(int userID) {
		_userID = userID;
	}

	public int getUserID() {
		return _userID;
	}

	public int getExitReason() {
		return _exitReason;
	}

	public int getState() {
		return _state;
	}

	public int getBegintime() {
		return _begintime;
	}

	public int getEndtime() {
		return _endtime;
	}

	public void setExitReason(int exitReason) {
		this._exitReason = exitReason;
	}

	public void setState(int state) {
		this._state = state;
	}

	public void setBegintime(int begintime) {
		this._begintime = begintime;
	}

	public void setEndtime(int endtime) {
		this._endtime = endtime;
	}

	private int _userID;

    int _exitReason;    
    int _state;   
    int _begintime;   
    int _endtime;   
    int _exitCountDown;
}
