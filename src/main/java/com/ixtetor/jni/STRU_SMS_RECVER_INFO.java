/*
 * Serializable pair naming one message recipient by user id and phone number string; neither field
 * is initialized, so a fresh instance prints 0 and null.
 */
package com.ixtetor.jni;

import java.io.Serializable;

/**
 * 短消息接收者信息
 */
public class STRU_SMS_RECVER_INFO implements Serializable
{
    //成员定义
    public int _userID;    //接收者标识
    public String _phoneNum;  //接收者手机号码

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("STRU_SMS_RECVER_INFO:");
        sb.append("_userID=" + _userID);
        sb.append(",_phoneNum=" + _phoneNum);
        return sb.toString();
    }
}
