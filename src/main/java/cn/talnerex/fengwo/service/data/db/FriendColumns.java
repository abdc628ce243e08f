/*
 * Holds the column names of the friend table and one projection array that fixes their order.
 * FriendTable3.fromCursor reads rows by position, so it depends on that order. The FriendTable
 * queries filter on friend_group_id, friend_type and online_status and sort on sort_key.
 */
package cn.talnerex.fengwo.service.data.db;

import android.provider.BaseColumns;

public class FriendColumns implements BaseColumns {

	/**
	 * The column every by-user lookup, update and delete in FriendTable3 filters on.
	 */
	public static final String COLUMN_USER_ID = "user_id";
	// user info
	public static final String COLUMN_AVATAR = "avatar";
	public static final String COLUMN_BIRTHDAY = "birthday";
	public static final String COLUMN_CLIENT_VERSION = "client_version";
	public static final String COLUMN_GENDER = "gender";
	public static final String COLUMN_NET_STATUS = "net_status";
	/**
	 * getOnlineFriends treats the value 1 as online.
	 */
	public static final String COLUMN_ONLINE_STATUS = "online_status";
	public static final String COLUMN_DEVICE_TYPE = "device_type";
	public static final String COLUMN_SWITCH_FLAG = "switch_flag";
	public static final String COLUMN_TOKEN = "token";
	public static final String COLUMN_PRODUCT_ID = "product_id";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_ADDRESS = "address";
	public static final String COLUMN_COMPANY = "company";
	public static final String COLUMN_DUTY = "duty";
	public static final String COLUMN_EMAIL = "email";
	public static final String COLUMN_QQ = "qq";
	public static final String COLUMN_RR = "rr";
	public static final String COLUMN_SINA = "sina";
	public static final String COLUMN_SIGNATURE = "signature";
	public static final String COLUMN_TEL = "tel";
	public static final String COLUMN_LOCATION = "location";
	public static final String COLUMN_LOGIN_TIME = "login_time";

	// others
	public static final String COLUMN_SORT_KEY = "sort_key";
	public static final String COLUMN_REMARK = "remark";
	/**
	 * The FriendTable friend queries only count rows whose value is greater than 0.
	 */
	public static final String COLUMN_FRIEND_TYPE = "friend_type";
	/**
	 * The FriendTable queries use 0 for listed friends and -2 for strangers.
	 */
	public static final String COLUMN_FRIEND_GROUP_ID = "friend_group_id";
	public static final String COLUMN_LEVEL = "level";
	public static final String COLUMN_STAR_LEVEL = "star_level";
	public static final String COLUMN_SCH = "sch";
	public static final String COLUMN_OFTEN = "often";
	public static final String COLUMN_LIKE = "like";
	public static final String COLUMN_SEXU = "sexu";
	
	/**
	 * The order is a contract with FriendTable3.fromCursor. It yields 34 positions, _ID at 0,
	 * user_id at 1, login_time at 23, sort_key at 24, friend_group_id at 27 and sexu at 33.
	 * Inserting, removing or reordering an entry shifts every later index that fromCursor reads,
	 * so both must change together.
	 */
	public static final String[] COLUMNS = new String[] { _ID, COLUMN_USER_ID,
			COLUMN_AVATAR, COLUMN_BIRTHDAY, COLUMN_CLIENT_VERSION,
			COLUMN_GENDER, COLUMN_NET_STATUS, COLUMN_ONLINE_STATUS,
			COLUMN_DEVICE_TYPE, COLUMN_SWITCH_FLAG, COLUMN_TOKEN,
			COLUMN_PRODUCT_ID, COLUMN_NAME, COLUMN_ADDRESS, COLUMN_COMPANY,
			COLUMN_DUTY, COLUMN_EMAIL, COLUMN_QQ, COLUMN_RR, COLUMN_SINA,
			COLUMN_SIGNATURE, COLUMN_TEL, COLUMN_LOCATION, COLUMN_LOGIN_TIME,
			COLUMN_SORT_KEY, COLUMN_REMARK, COLUMN_FRIEND_TYPE, COLUMN_FRIEND_GROUP_ID,
			COLUMN_LEVEL, COLUMN_STAR_LEVEL, COLUMN_SCH, COLUMN_OFTEN, COLUMN_LIKE, COLUMN_SEXU };
}
