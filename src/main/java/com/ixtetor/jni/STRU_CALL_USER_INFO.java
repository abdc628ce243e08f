/*
 * Serializable call participant holding a phone number, user ID and name; lists of it are passed
 * to PCPJNIInterface.callOut.
 */
package com.ixtetor.jni;

import java.io.Serializable;

/***
 * 通话成员信息
 */
public class STRU_CALL_USER_INFO implements Serializable{
    // 电话号码
    public String _phoneNum;
    // 用户ID
    public int _userID;
    // 通话用户名
    public String _userName;

    @Override
    public String toString() {
        // Unset fields print as null and 0.
        return new StringBuffer("STRU_CALL_USER_INFO:")
                .append("_phoneNum=" + _phoneNum)
                .append(",_userID=" + _userID)
                .append(",_userName=" + _userName)
                .toString();
    }
}
