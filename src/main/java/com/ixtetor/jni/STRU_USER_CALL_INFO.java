/*
 * Call details for one user: extends STRU_CALL_BASE_INFO with a join level and a sequence id, and
 * toString prints four fields inherited from that base class followed by these two.
 */
package com.ixtetor.jni;

/**
 * 用户呼叫信息
 */
public class STRU_USER_CALL_INFO extends STRU_CALL_BASE_INFO
{
    //成员定义
    public byte _joinLevel;   //等待级别	0.立即，1.等待，2.强制
    public int _seqID;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("STRU_USER_CALL_INFO:");
        sb.append("_channelID=" + _channelID);
        sb.append(",_pcsID=" + _pcsID);
        sb.append(",_pcsIP=" + _pcsIP);
        sb.append(",_pcsPort=" + _pcsPort);
        sb.append(",_joinLevel=" + _joinLevel);
        sb.append(",_seqID=" + _seqID);
        return sb.toString();
    }
}
