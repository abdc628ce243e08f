package cn.talnerex.fengwo.service.data.db;

import android.provider.BaseColumns;

public class MasterInfoColumns implements BaseColumns {

    public static final String EMAIL = "email";

    public static final String USERID = "user_id";

    public static final String PHONENUMBER = "phone_number";

    public static final String ASSIST = "assist";

    /**
     * MasterInfoTableAdapter.fromCursor reads by index in this order, so _ID must stay first.
     */
    public static final String[] columns = {
            _ID,
            EMAIL,
            USERID,
            PHONENUMBER,
            ASSIST
    };

}
