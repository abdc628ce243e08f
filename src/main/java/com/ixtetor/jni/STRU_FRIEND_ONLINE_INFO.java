/*
 * Serializable snapshot of one friend's presence, keyed by user id with two signed byte fields,
 * printed as labelled name=value text for logging.
 */
package com.ixtetor.jni;

import java.io.Serializable;

/**
 * 好友在线状态信息
 */
public class STRU_FRIEND_ONLINE_INFO implements Serializable
{
    //成员定义
    public int _friendID;                 //好友UserID
    public byte _onlineState;             //在线状态:0.离线, 1.在线
    public byte _netType;                 //网络类型

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("STRU_FRIEND_ONLINE_INFO:");
        sb.append("_friendID=" + _friendID);
        sb.append(",_onlineState=" + _onlineState);
        sb.append(",_netType=" + _netType);
        return sb.toString();
    }
}
