/*
 * Projection whose order sets fromCursor's indices: _id at 0 through file_name at 10.
 */
package cn.talnerex.fengwo.service.data.db;

import android.provider.BaseColumns;

public class PublicAccountMsgColumns implements BaseColumns {

    public static final String[] COLUMNS = {_ID,
            "account_id", "top", "insert_dt", "order_id", "read_state", "seq_id",
            "sms_id", "title", "url", "file_name"
    };
}
