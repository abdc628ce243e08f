package cn.talnerex.fengwo.service.data.db;

import android.provider.BaseColumns;

public class PhoneContactColumns implements BaseColumns {

    public static final String SYSID = "sys_id";

    public static final String NAME = "name";

    public static final String PHONENUMBER = "phone_number";

    public static final String TYPE = "type";

    /**
     * There is no _ID entry. PhoneContactTable.fromCursor reads sys_id at index 0, so it must stay
     * first.
     */
    public static final String[] columns = {
            SYSID,
            NAME,
            PHONENUMBER,
            TYPE,
    };

}
