/*
 * Serializable record of one direct message between two users: message id, sender and receiver
 * ids, content, type and two timestamps in seconds. _smsContent has no initializer, so it reads
 * and prints as null until set.
 */
package com.ixtetor.jni;

import java.io.Serializable;

/**
 * 用户短消息信息
 */
public class STRU_USER_SMS_INFO implements Serializable
{
    //成员定义
    public long _smsID;      //消息ID
    public int _senderID;   //发送者ID
    public int _recverID;   //接收者ID
    public String _smsContent;//消息内容
    public byte _smsType;    //短消息类型
    public int _leaveDT;    //发送者留存时间（UTC时间的秒数）
    public int _cacheDT;    //服务器缓存时间（UTC时间的秒数）

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("STRU_USER_SMS_INFO:");
        sb.append("_smsID=" + _smsID);
        sb.append(",_senderID=" + _senderID);
        sb.append(",_recverID=" + _recverID);
        sb.append(",_smsContent=" + _smsContent);
        sb.append(",_smsType=" + _smsType);
        sb.append(",_leaveDT=" + _leaveDT);
        sb.append(",_cacheDT=" + _cacheDT);
        return sb.toString();
    }
}
