/*
 * Projection whose order fixes the positions fromCursor reads: 0 is _id, 1 is account_id, and so
 * on through 11 for sortkey.
 */
package cn.talnerex.fengwo.service.data.db;

import android.provider.BaseColumns;

public class PublicAccountInfoColumns implements BaseColumns {

    public static final String[] COLUMNS = {_ID,
            "account_id", "avatar_state", "last_upd_dt", "insert_dt", "sub_state", "account_type",
            "cancel_sub_state", "remind_state", "account_name", "account_desc", "sortkey"
    };

}
