/*
 * Serializable record of an external contact as account and name strings, both starting empty
 * rather than null, printed as labelled text.
 */
package com.ixtetor.jni;

import java.io.Serializable;

/**
 * 第三方好友信息
 */
public class STRU_THIRD_PARTY_FRIEND_INFO implements Serializable
{
    //成员定义
    public String _account = "";
    public String _name = "";

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("STRU_THIRD_PARTY_FRIEND_INFO:");
        sb.append("_account=" + _account);
        sb.append(",_name=" + _name);
        return sb.toString();
    }
}
