/*
 * Smaller contacts variant that adds only an online-state byte to the ID and phone number.
 */
package com.ixtetor.jni;

public class STRU_CONTACTS_ONLINE_MINI_INFO extends STRU_CONTACTS_INFO{
    // 是否在线
    public byte _onlineState;

    @Override
    public String toString() {
        // The output matches the full online record's, minus the signature and avatar state.
        return new StringBuffer("STRU_CONTACTS_ONLINE_MINI_INFO:")
                .append("_contactsID=" + _contactsID)
                .append(",_phoneNum=" + _phoneNum)
                .append(",_onlineState=" + _onlineState)
                .toString();
    }
}
