/*
 * Extends the contacts record with an online state, a signature and an avatar state, and is
 * serializable through its parent.
 */
package com.ixtetor.jni;

public class STRU_CONTACTS_ONLINE_INFO extends STRU_CONTACTS_INFO{
    // 是否在线
    public byte _onlineState;

    // 用户签名
    public String _signature;

    // 头像状态
    public byte _avatarState;

    @Override
    public String toString() {
        // Only _signature has no initializer, so it prints as null until set, while the two byte
        // fields print 0.
        return new StringBuffer("STRU_CONTACTS_ONLINE_INFO:")
                .append("_contactsID=" + _contactsID)
                .append(",_phoneNum=" + _phoneNum)
                .append(",_onlineState=" + _onlineState)
                .append(",_signature=" + _signature)
                .append(",_avatarState=" + _avatarState)
                .toString();
    }

}
