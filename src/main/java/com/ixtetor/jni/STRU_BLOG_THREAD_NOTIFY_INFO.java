/*
 * Serializable record of one follow-up thread notification, holding a thread ID, a source thread
 * ID, the supplying user and a notification type byte.
 */
package com.ixtetor.jni;

import java.io.Serializable;

/***
 * 后续通知
 */
public class STRU_BLOG_THREAD_NOTIFY_INFO implements Serializable {

    // 贴ID
    String _threadID;

    // 贴源ID
    String _srcThreadID;

    // 提供贴的用户
    int _suplyUserID;

    // 通知类型
    byte _notifyType;

    @Override
    public String toString() {
        // Fields print in the order threadID, notifyType, srcThreadID, suplyUserID, and unset
        // strings show as null.
        return new StringBuffer("STRU_THREAD_NOTIFY_INFO:")
        .append("_threadID=" + _threadID)
        .append(",_notifyType=" + _notifyType)
                .append(",_srcThreadID=" + _srcThreadID)
        .append(",_suplyUserID=" + _suplyUserID)
        .toString();
    }

    // 贴ID
    public String GetThreadID(){return _threadID;}

    // 贴源ID
    public String GetSrcThreadID(){ return _srcThreadID;}

    // 提供贴的用户
    public int   GetSuplyUserID(){return _suplyUserID;}

    // 消息类型
    public byte GetNotifyType(){return _notifyType; }
}
