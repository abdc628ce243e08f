package cn.talnerex.fengwo.service.data.db;

import android.provider.BaseColumns;

public class NewFriendColumns implements BaseColumns {

    public static final String USERID = "userid";

    public static final String READSTATE = "read_state";

    public static final String STATE = "state";

    public static final String NAME = "name";

    /**
     * NewFriendBaseTable.fromCursor reads by index in this order, so _ID must stay first.
     */
    public static final String[] columns = {
            _ID,
            USERID,
            READSTATE,
            STATE,
            NAME,
    };
}
