/*
 * Pairs a friend id with a free-text state string; both start non-null at 0 and the empty string,
 * so toString prints null only if a caller assigns null.
 */
package com.ixtetor.jni;

/**
 * 好友单次状态信息
 */
public class STRU_FRIEND_SINGLE_STATE_INFO
{
    //成员定义
    public int _friendID = 0;
    public String _state = "";

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("STRU_FRIEND_SINGLE_STATE_INFO:");
        sb.append("_friendID=" + _friendID);
        sb.append("_state=" + _state);
        return sb.toString();
    }
}
