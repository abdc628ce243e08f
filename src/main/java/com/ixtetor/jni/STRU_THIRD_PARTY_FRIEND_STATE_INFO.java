/*
 * Serializable link from an external account string to a friend type byte and an internal friend
 * id, with zero and empty-string defaults and a labelled toString.
 */
package com.ixtetor.jni;

import java.io.Serializable;

/**
 * 第三方好友状态信息
 */
public class STRU_THIRD_PARTY_FRIEND_STATE_INFO implements Serializable
{
    //成员定义
    public String _account = "";    //账号
    public byte _friendType = 0;        //好友类型
    public int _friendID = 0;           //好友ID

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("STRU_THIRD_PARTY_FRIEND_STATE_INFO:");
        sb.append("_account=" + _account);
        sb.append(",_friendType=" + _friendType);
        sb.append("_friendID=" + _friendID);
        return sb.toString();
    }
}
