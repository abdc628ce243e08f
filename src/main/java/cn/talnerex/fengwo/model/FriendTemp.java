/*
 * Wraps the inherited fields of STRU_FRIEND_EX_INFO in getters and setters with Java-style names.
 */
package cn.talnerex.fengwo.model;

import com.ixtetor.jni.STRU_FRIEND_EX_INFO;

/***
 * 封装STRU_FRIEND_EX_INFO，处理有符号/无符号
 */
public class FriendTemp extends STRU_FRIEND_EX_INFO {
	public int getAddTime() {
		return _addTime;
	}

	public void setAddTime(int addTime) {
		this._addTime = addTime;
	}

	public int getFriendId() {
		return _friendID;
	}

	public void setFriendId(int id) {
		this._friendID = id;
	}

	public byte getFriendGroupId() {
		return _friendGrpID;
	}

	public void setFriendGroupId(short id) {
		// The cast keeps only the low 8 bits, so 300 is stored as 44 and 200 as -56, and
		// getFriendGroupId then returns that byte value.
		this._friendGrpID = (byte) id;
	}

	public int getFriendType() {
		return _friendType;
	}

	public void setFriendType(int type) {
		// The value is narrowed to a byte before it is stored, in the same way as
		// setFriendGroupId, so (byte) 200 gives -56.
		this._friendType = (byte) type;
	}

	public String getFriendName() {
		return _friendName;
	}

	public void setFriendName(String _name) {
		this._friendName = _name;
	}
}
