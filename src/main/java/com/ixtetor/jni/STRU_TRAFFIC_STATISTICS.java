/*
 * Serializable pair of sent and received byte counts, held as long so totals beyond the int limit
 * of about 2.1 billion still fit.
 */
package com.ixtetor.jni;

import java.io.Serializable;

/**
 * 流量统计信息
 */
public class STRU_TRAFFIC_STATISTICS implements Serializable
{
    //成员定义
    public long _sendSize;    //发送字节数
    public long _recvSize;    //接收字节数

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("STRU_TRAFFIC_STATISTICS:");
        sb.append("_sendSize=" + _sendSize);
        sb.append(",_recvSize=" + _recvSize);
        return sb.toString();
    }
}
