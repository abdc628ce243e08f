/*
 * Serializable notification about a thread, carrying its id, the originating thread's id, a user
 * id, a notify type and extra text. The fields have package access and no setters, so through
 * normal Java access only code in com.ixtetor.jni can assign them, and other code reads them only
 * through the Get methods; toString prints all five.
 */
package com.ixtetor.jni;

import java.io.Serializable;

/**
 * SG线程通知信息
 */
public class STRU_SG_THREAD_NOTIFY_INFO implements Serializable
{
    //成员定义
    String _threadID;       //线程名称
    byte _notifyType;       //通知类型
    String _origThreadID;   //原始线程名称
    int _userID;            //用户ID
    String _info;           //其他信息

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("STRU_SG_THREAD_NOTIFY_INFO:");
        sb.append("_threadID=" + _threadID);
        sb.append(",_notifyType=" + _notifyType);
        sb.append("_origThreadID=" + _origThreadID);
        sb.append(",_userID=" + _userID);
        sb.append(",_info=" + _info);
        return sb.toString();
    }

    //获取线程名称
    public String GetThreadID() {
        // No initializer, so this returns null until a value has been assigned; the same holds for
        // GetOrigThreadID and GetInfo.
        return _threadID;
    }

    //获取原始线程名称
    public String GetOrigThreadID() {
        return _origThreadID;
    }

    //获取用户标识
    public int GetUserID() {
        return _userID;
    }

    //获取通知类型
    public byte GetNotifyType() {
        return _notifyType;
    }

    //获取其他信息
    public String GetInfo() {
        return _info;
    }
}
