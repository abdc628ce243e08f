/*
 * Serializable record of a contacts ID, signature and avatar state. It does not extend
 * STRU_CONTACTS_INFO, so it carries no phone number.
 */
package com.ixtetor.jni;

import java.io.Serializable;

public class STRU_CONTACTS_PROPERTY_INFO implements Serializable {
    // 通信录用户ID(与UserID是唯一对应关系)
    int _contactsID;

    // 用户签名
    public String _signature;

    // 头像状态
    public byte _avatarState;

    @Override
    public String toString() {
        return new StringBuffer("STRU_CONTACTS_PROPERTY_INFO:")
                .append("_contactsID=" + _contactsID)
                .append(",_signature=" + _signature)
                .append(",_avatarState=" + _avatarState)
                .toString();
    }

    /**
     * _contactsID is package-private, so outside this package this getter is the only way to read
     * it. The signature and avatar state are public and also have getters.
     */
    public int GetContactsID() {
        return _contactsID;
    }

    public byte GetContactsAvatarState() {
        return _avatarState;
    }

    public String GetContactsSignature() {
        return _signature;
    }
}
