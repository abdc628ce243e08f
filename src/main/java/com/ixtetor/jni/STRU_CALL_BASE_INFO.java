/*
 * Serializable holder of a PCS ID, address and port, plus a channel ID, with a toString for
 * logging.
 */
package com.ixtetor.jni;

import java.io.Serializable;

/***
 * 通话基本信息（PES ＋ CHANNEL)
 */
public class STRU_CALL_BASE_INFO implements Serializable{
    public int _pcsID;
    /**
     * Because this is a plain int, toString prints it as a signed decimal under the label _pcs.
     */
    public int _pcsIP;
    public short _pcsPort;

    // 频道ID
    public long _channelID;

    @Override
    public String toString() {
        return new StringBuffer("STRU_CALL_BASE_INFO:")
                .append("_channelID=" + _channelID)
                .append(",_pcsID=" + _pcsID)
                .append(",_pcs=" + _pcsIP)
                .append(",_pcsPort=" + _pcsPort)
                .toString();
    }
}
