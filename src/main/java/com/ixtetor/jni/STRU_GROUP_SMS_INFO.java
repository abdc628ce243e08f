/*
 * Serializable record of one group message: a temporary sequence number, the group id, the message
 * id, a type byte, the sender, the content and the send time, printed as labelled text.
 */
package com.ixtetor.jni;

import java.io.Serializable;

/**
 * 群组短消息信息
 */
public class STRU_GROUP_SMS_INFO implements Serializable
{
    //成员定义
    public long _seqID = 0;         //临时序号
    public int _groupID = 0;        //群组ID
    public long _smsID = 0;            //消息id
    /**
     * Starts at -1 instead of 0, so a message whose type was never assigned can be told apart from
     * one whose type is 0.
     */
    public byte _smsType = -1;      //消息类型
    public int _senderID = 0;       //发送者id
    public String _smsContent = ""; //消息内容
    public int _sendDT = 0;         //发送时间

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("STRU_GROUP_SMS_INFO:");
        sb.append("_seqID=" + _seqID);
        sb.append("_groupID=" + _groupID);
        sb.append("_smsID=" + _smsID);
        sb.append("_smsType=" + _smsType);
        sb.append("_senderID=" + _senderID);
        sb.append("_smsContent=" + _smsContent);
        sb.append(",_sendDT=" + _sendDT);
        return sb.toString();
    }
}
