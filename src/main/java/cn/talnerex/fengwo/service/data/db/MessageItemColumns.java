package cn.talnerex.fengwo.service.data.db;

import android.provider.BaseColumns;

public class MessageItemColumns implements BaseColumns {

    public static final String GROUPID = "groupid";

    public static final String TITLE = "title";


    public static final String CONTENT = "content";


    public static final String ASSIST = "assist";


    public static final String TIMESTAMP = "timestamp";


    public static final String SMSTYPE = "sms_type";


    public static final String SENDSTATE = "send_state";


    public static final String SMSID = "sms_id";


    public static final String INTID = "int_id";


    public static final String SEQID = "seq_id";


    public static final String UNREADCOUNT = "un_read_count";

    public static final String DRAFTCONTENT = "draft_content";


    public static final String FLAG = "flag";

    public static final String DIRECTION = "direction";

    /**
     * MessageItemTable.fromCursor reads by these positions, and findExpiredIntIds reads int_id at
     * index 9. Adding a column in the middle shifts all of those reads.
     */
    public static final String[] columns = {
            _ID,
            GROUPID,
            TITLE,
            CONTENT,
            ASSIST,
            TIMESTAMP,
            SMSTYPE,
            SENDSTATE,
            SMSID,
            INTID,
            SEQID,
            UNREADCOUNT,
            DRAFTCONTENT,
            FLAG,
            DIRECTION,
    };
}
