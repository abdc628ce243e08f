/*
 * Lists the user config column names and one projection array whose order
 * UserConfigTable2.fromCursor relies on.
 */
package cn.talnerex.fengwo.service.data.db;

import android.provider.BaseColumns;

public class UserConfigColumns implements BaseColumns {

	public static final String COLUMN_USER_ID = "user_id";
	public static final String COLUMN_FROM_TYPE = "from_type";
	public static final String COLUMN_FRIENDS_STATE = "friends_state";
	public static final String COLUMN_INTIMACY = "intimacy";
	public static final String COLUMN_MESSAGE_BG_PATH = "message_bg_path";
	public static final String COLUMN_MEET_TIME = "meet_time";
	public static final String COLUMN_SHORT_MESSAGE_TYPE = "short_message_type";
	public static final String COLUMN_IS_REFUSE_FRIEND_RQ = "is_refuse_friend_rq";
	public static final String COLUMN_IS_FIRST_CHAT = "is_first_chat";
	public static final String COLUMN_SHOW_SEND_STATE = "show_send_state";
	public static final String COLUMN_CALL_COUNT = "call_count";
	
	/**
	 * There is no _ID here, so user_id is at position 0 and call_count at position 10. Reordering
	 * entries breaks fromCursor.
	 */
	public static final String[] COLUMNS = new String[] { COLUMN_USER_ID,
			COLUMN_FROM_TYPE, COLUMN_FRIENDS_STATE, COLUMN_INTIMACY,
			COLUMN_MESSAGE_BG_PATH, COLUMN_MEET_TIME, COLUMN_SHORT_MESSAGE_TYPE,
			COLUMN_IS_REFUSE_FRIEND_RQ,COLUMN_IS_FIRST_CHAT,COLUMN_SHOW_SEND_STATE,COLUMN_CALL_COUNT };
}
