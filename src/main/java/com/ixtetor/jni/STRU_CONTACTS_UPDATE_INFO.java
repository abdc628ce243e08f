/*
 * Contacts entry for update batches that adds a sync type and a contact name; lists of it are
 * passed to PCPJNIInterface.contactsUpdate and contactsUpdateEx.
 */
package com.ixtetor.jni;

public class STRU_CONTACTS_UPDATE_INFO extends STRU_CONTACTS_INFO{
    // 同步类型
    public byte  _syncType = 0;

    // 联系人姓名
    public String _contactsName="";

    @Override
    public String toString() {
        // Both added fields start as 0 and empty, so a default entry prints no null values.
        return new StringBuffer("STRU_CONTACTS_UPDATE_INFO:")
                .append("_contactsID=" + _contactsID)
                .append(",_phoneNum=" + _phoneNum)
                .append(",_syncType=" + _syncType)
                .append(",_contactsName=" + _contactsName)
                .toString();
    }
}
