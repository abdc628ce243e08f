/*
 * Serializable user grade record: an overall grade value and rank plus one score for each of five
 * features. All seven are ints left at zero until assigned, and toString prints them after the
 * class label in declaration order.
 */
package com.ixtetor.jni;

import java.io.Serializable;

/**
 * 用户等级信息
 */
public class STRU_USER_GRADE_INFO implements Serializable
{
    //成员定义
    public int _gradeVal;   //等级值
    public int _gradeRank;  //等级序号
    public int _gradeContactsReg;       //注册联系人功能分值
    public int _gradeContactsOnline;    //在线联系人功能分值
    public int _gradeCallP2P;           //点对点呼叫功能分值
    public int _gradeCallP2MP;          //群呼功能分值
    public int _gradeSendSms;           //群发短消息功能分值

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("STRU_USER_GRADE_INFO:");
        sb.append("_gradeVal=" + _gradeVal);
        sb.append(",_gradeRank=" + _gradeRank);
        sb.append(",_gradeContactsReg=" + _gradeContactsReg);
        sb.append("_gradeContactsOnline=" + _gradeContactsOnline);
        sb.append(",_gradeCallP2P=" + _gradeCallP2P);
        sb.append(",_gradeCallP2MP=" + _gradeCallP2MP);
        sb.append("_gradeSendSms=" + _gradeSendSms);
        return sb.toString();
    }
}
