/*
 * Holds one friend's extended record: the same id, name and group id as STRU_FRIEND_INFO, plus a
 * friend type byte and the time the friend was added, with a labelled text form for logging.
 */
package com.ixtetor.jni;

import java.io.Serializable;

/**
 * 好友扩展信息
 */
public class STRU_FRIEND_EX_INFO implements Serializable
{
    //成员定义
    public int _friendID;                 //好友UserID
    public String _friendName;             //好友名称
    public byte _friendGrpID;              //好友组ID
    public byte _friendType;               //好友类型
    public int _addTime;                  //加好友时间

    @Override
    public String toString() {
        // String concatenation turns a null _friendName into the text null, so toString works even
        // before the name is assigned.
        StringBuffer sb = new StringBuffer("STRU_FRIEND_EX_INFO:");
        sb.append("_friendID=" + _friendID);
        sb.append(",_friendName=" + _friendName);
        sb.append(",_friendGrpID=" + _friendGrpID);
        sb.append(",_friendType=" + _friendType);
        sb.append(",_addTime=" + _addTime);
        return sb.toString();
    }
}
