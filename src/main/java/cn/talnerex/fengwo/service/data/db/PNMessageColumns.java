/*
 * Message-table projection: _id, then the TPNMessageTemp columns in table order, so positions
 * match that schema. TPNMessage's extra title column is not listed.
 */
package cn.talnerex.fengwo.service.data.db;

import android.provider.BaseColumns;

public class PNMessageColumns implements BaseColumns {

    public static final String[] COLUMNS = {_ID,
            "group_id", "seq_id", "media_type", "short_message_type", "sms_id",
            "time_stamp", "friend_state", "content", "sender_name", "small_file_url",
            "small_file_path", "large_file_url", "large_file_path", "int_id", "string_id",
            "sms_type", "state", "direction", "assist", "voice_file_url",
            "voice_file_path", "time", "read_state", "sms_json", "need_show_date"

    };
}
