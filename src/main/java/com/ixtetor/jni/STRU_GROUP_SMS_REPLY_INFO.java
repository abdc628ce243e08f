/*
 * Serializable reply record that identifies a group message by its group id, its long message id
 * and its type byte, with a labelled toString for logging.
 */
package com.ixtetor.jni;

import java.io.Serializable;

/**
 * 群组短消息回复信息
 */
public class STRU_GROUP_SMS_REPLY_INFO implements Serializable
{
    //成员定义
    public int _groupID = 0;  //群组ID
    public long _smsID = 0;      //消息id
    public byte _smsType = 0; //消息类型

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("STRU_GROUP_SMS_REPLY_INFO:");
        sb.append("_groupID=" + _groupID);
        sb.append("_smsID=" + _smsID);
        sb.append("_smsType=" + _smsType);
        return sb.toString();
    }
}
