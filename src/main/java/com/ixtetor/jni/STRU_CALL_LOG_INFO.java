/*
 * Serializable pair of a caller phone number and an int call time.
 */
package com.ixtetor.jni;

import java.io.Serializable;

/***
 * 通话小记信息
 */
public class STRU_CALL_LOG_INFO implements Serializable{
    // 电话号码
    public String _callerPhoneNum;
    // 呼叫时间
    public int _callDT;

    @Override
    public String toString() {
        // A new instance prints _callerPhoneNum=null,_callDT=0, because neither field has an
        // initializer.
        return new StringBuffer("STRU_CALL_LOG_INFO:")
                .append("_callerPhoneNum=" + _callerPhoneNum)
                .append(",_callDT=" + _callDT)
                .toString();
    }
}
