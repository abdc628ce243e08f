package cn.talnerex.fengwo.service.data.db;

import android.provider.BaseColumns;

public class FriendTempColumns implements BaseColumns {

    public static final String FRIENDID="friend_id";

    public static final String FRIENDTYPE="friend_type";

    public static final String FRIENDNAME="friend_name";

    public static final String ADDTIME="add_time";

    public static final String FRIENDGROUPID="friend_group_id";

    /**
     * fromCursor reads by index in this order. Inserting or reordering an entry shifts every read
     * there, so _ID must stay first.
     */
    public static final String[] columns={
            _ID,
            FRIENDID,
            FRIENDTYPE,
            FRIENDNAME,
            ADDTIME,
            FRIENDGROUPID,
    };

}
