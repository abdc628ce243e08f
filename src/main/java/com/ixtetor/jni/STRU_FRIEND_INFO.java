/*
 * Plain serializable record of one friend's user id, display name and group id; toString prints
 * each field's name and value after the class label, and a name never assigned prints as null.
 */
package com.ixtetor.jni;

import java.io.Serializable;

/**
 * 好友信息
 */
public class STRU_FRIEND_INFO implements Serializable
{
    //成员定义
    public int _friendID;                 //好友UserID
    public String _friendName;             //好友名称
    public byte _friendGrpID;              //好友组ID

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("STRU_FRIEND_INFO:");
        sb.append("_friendID=" + _friendID);
        sb.append(",_friendName=" + _friendName);
        sb.append(",_friendGrpID=" + _friendGrpID);
        return sb.toString();
    }
}
