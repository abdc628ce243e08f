/*
 * Names the columns of the message table and fixes, in COLUMNS, the order in which queries request
 * them. MessageTable.fromCursor and SentMessageTable read result columns by position, so the place
 * of each name in COLUMNS is what ties a cursor index to a PNMessage field. BaseColumns supplies
 * _ID, which comes first.
 */
package cn.talnerex.fengwo.service.data.db;

import android.provider.BaseColumns;

public class MessageColumns implements BaseColumns {
    public static final String GROUP_ID = "group_id";
    public static final String SEQ_ID = "seq_id";
    public static final String MEDIA_TYPE = "media_type";
    public static final String SHORT_MESSAGE_TYPE = "short_message_type";
    public static final String SMS_ID = "sms_id";
    public static final String TIME_STAMP = "time_stamp";
    public static final String FRIEND_STATE = "friend_state";
    public static final String CONTENT = "content";
    public static final String SENDER_NAME = "sender_name";
    public static final String SMALL_FILE_URL = "small_file_url";
    public static final String SMALL_FILE_PATH = "small_file_path";
    public static final String LARGE_FILE_URL = "large_file_url";
    public static final String LARGE_FILE_PATH = "large_file_path";
    public static final String INT_ID = "int_id";
    public static final String STRING_ID = "string_id";
    public static final String SMS_TYPE = "sms_type";
    public static final String STATE = "state";
    public static final String DIRECTION = "direction";
    public static final String ASSIST = "assist";
    public static final String VOICE_FILE_URL = "voice_file_url";
    public static final String VOICE_FILE_PATH = "voice_file_path";
    public static final String TIME = "time";
    public static final String READ_STATE = "read_state";
    public static final String SMS_JSON = "sms_json";
    public static final String TITLE = "title";
    public static final String NEED_SHOW_DATE = "need_show_date";

    /**
     * The position here equals the cursor index for any query that passes this array: 0 is _ID, 1
     * is group_id, 2 is seq_id, and so on up to 26 for need_show_date. Inserting, removing or
     * reordering an entry shifts every later index that fromCursor and getMaxSeqId read, so those
     * must change with it.
     */
    public static final String[] COLUMNS = new String[]{
            _ID,
            GROUP_ID,
            SEQ_ID,
            MEDIA_TYPE,
            SHORT_MESSAGE_TYPE,
            SMS_ID,
            TIME_STAMP,
            FRIEND_STATE,
            CONTENT,
            SENDER_NAME,
            SMALL_FILE_URL,
            SMALL_FILE_PATH,
            LARGE_FILE_URL,
            LARGE_FILE_PATH,
            INT_ID,
            STRING_ID,
            SMS_TYPE,
            STATE,
            DIRECTION,
            ASSIST,
            VOICE_FILE_URL,
            VOICE_FILE_PATH,
            TIME,
            READ_STATE,
            SMS_JSON,
            TITLE,
            NEED_SHOW_DATE
    };
}
