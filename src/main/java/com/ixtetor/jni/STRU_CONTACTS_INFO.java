/*
 * Serializable base record pairing a contacts ID with a phone number; the online, mini and update
 * variants extend it.
 */
package com.ixtetor.jni;

import java.io.Serializable;

/***
 * 通讯录好友信息
 */
public class STRU_CONTACTS_INFO implements Serializable{
    // 通信录用户ID(与UserID是唯一对应关系)
    public int _contactsID = 0;

    // 用户手机号
    public String _phoneNum = "";

    @Override
    public String toString() {
        // Both fields are initialized, so a new object prints _contactsID=0,_phoneNum= with an
        // empty number rather than null.
        return new StringBuffer("STRU_CONTACTS_INFO:")
                .append("_contactsID=" + _contactsID)
                .append(",_phoneNum=" + _phoneNum)
                .toString();
    }
}
