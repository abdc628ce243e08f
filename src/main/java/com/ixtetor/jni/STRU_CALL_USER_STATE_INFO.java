/*
 * Adds a byte state to the call participant record and stays serializable through its parent.
 */
package com.ixtetor.jni;

import java.io.Serializable;

/***
 * 通话状态信息
 */
public class STRU_CALL_USER_STATE_INFO extends STRU_CALL_USER_INFO implements Serializable{
    // 用户状态（呼叫信息）
    public byte _state;

    @Override
    public String toString() {
        // This method lists the inherited fields itself instead of calling super.toString(), so a
        // field added to the parent must also be added here to appear.
        return new StringBuffer("STRU_CALL_USER_STATE_INFO:")
                .append("_phoneNum=" + _phoneNum)
                .append(",_userID=" + _userID)
                .append(",_userName=" + _userName)
                .append(",_state=" + _state)
                .toString();
    }
}
