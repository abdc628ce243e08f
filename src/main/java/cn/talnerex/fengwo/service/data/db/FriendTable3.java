/*
 * Maps Friend objects to and from rows of the TFriend table, and offers insert, lookup, delete and
 * full-row update keyed on user_id. toContentValues and fromCursor are the two halves of the
 * mapping. Every write goes through toContentValues, and getByUserId reads through fromCursor
 * using the FriendColumns.COLUMNS projection. FriendTable extends this class with list and search
 * queries.
 */
package cn.talnerex.fengwo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.model.Friend;

public class FriendTable3 extends DatabaseTableAdapter {

	protected FriendTable3(SQLiteDatabase database) {
		super(database);
	}

	@Override
	public String getTableName() {
		return "TFriend";
	}

	/**
	 * _ID is not written, so inserts leave it to the database and updates never change it. Every
	 * other column in FriendColumns.COLUMNS is written, so an update overwrites the whole row.
	 */
	public static ContentValues toContentValues(Friend friend) {
		ContentValues values = new ContentValues();
		values.put(FriendColumns.COLUMN_USER_ID, friend.getUserId());
		values.put(FriendColumns.COLUMN_AVATAR, friend.getAvatar());
		values.put(FriendColumns.COLUMN_BIRTHDAY, friend.getBirthday());
		values.put(FriendColumns.COLUMN_CLIENT_VERSION,
				friend.getClientVersion());
		values.put(FriendColumns.COLUMN_GENDER, friend.getGender());
		values.put(FriendColumns.COLUMN_NET_STATUS, friend.getNetStatus());
		values.put(FriendColumns.COLUMN_ONLINE_STATUS, friend.getOnlineStatus());
		values.put(FriendColumns.COLUMN_DEVICE_TYPE, friend.getDeviceType());
		values.put(FriendColumns.COLUMN_SWITCH_FLAG, friend.getSwitchFlag());
		values.put(FriendColumns.COLUMN_TOKEN, friend.getToken());
		values.put(FriendColumns.COLUMN_PRODUCT_ID, friend.getProductId());
		values.put(FriendColumns.COLUMN_NAME, friend.getName());
		values.put(FriendColumns.COLUMN_ADDRESS, friend.getAddress());
		values.put(FriendColumns.COLUMN_COMPANY, friend.getCompany());
		values.put(FriendColumns.COLUMN_DUTY, friend.getDuty());
		values.put(FriendColumns.COLUMN_EMAIL, friend.getEmail());
		values.put(FriendColumns.COLUMN_QQ, friend.getQq());
		values.put(FriendColumns.COLUMN_RR, friend.getRr());
		values.put(FriendColumns.COLUMN_SINA, friend.getSina());
		values.put(FriendColumns.COLUMN_SIGNATURE, friend.getSignature());
		values.put(FriendColumns.COLUMN_TEL, friend.getTel());
		values.put(FriendColumns.COLUMN_LOCATION, friend.getLocation());
		values.put(FriendColumns.COLUMN_LOGIN_TIME, friend.getLoginTime());
		values.put(FriendColumns.COLUMN_SORT_KEY, friend.getSortKey());
		values.put(FriendColumns.COLUMN_REMARK, friend.getRemark());
		values.put(FriendColumns.COLUMN_FRIEND_TYPE, friend.getFriendType());
		values.put(FriendColumns.COLUMN_FRIEND_GROUP_ID, friend.getFriendGroupId());
		values.put(FriendColumns.COLUMN_LEVEL, friend.getLevel());
		values.put(FriendColumns.COLUMN_STAR_LEVEL, friend.getStarLevel());
		values.put(FriendColumns.COLUMN_SCH, friend.getSch());
		values.put(FriendColumns.COLUMN_OFTEN, friend.getOften());
		values.put(FriendColumns.COLUMN_LIKE, friend.getLike());
		values.put(FriendColumns.COLUMN_SEXU, friend.getSexu());
		return values;
	}

	/**
	 * Reads by position and assumes the cursor was projected with FriendColumns.COLUMNS and is
	 * already on a row. Position 0 (_ID) is skipped. Using any other projection shifts every
	 * field.
	 */
	public static Friend fromCursor(Cursor cursor) {
		Friend friend = new Friend();
		friend.setUserId(cursor.getInt(1));
		friend.setAvatar(cursor.getInt(2));
		friend.setBirthday(cursor.getInt(3));
		friend.setClientVersion(cursor.getInt(4));
		friend.setGender(cursor.getInt(5));
		friend.setNetStatus(cursor.getInt(6));
		friend.setOnlineStatus(cursor.getInt(7));
		friend.setDeviceType(cursor.getInt(8));
		friend.setSwitchFlag(cursor.getInt(9));
		friend.setToken(cursor.getInt(10));
		friend.setProductId(cursor.getInt(11));
		friend.setName(cursor.getString(12));
		friend.setAddress(cursor.getString(13));
		friend.setCompany(cursor.getString(14));
		friend.setDuty(cursor.getString(15));
		friend.setEmail(cursor.getString(16));
		friend.setQq(cursor.getString(17));
		friend.setRr(cursor.getString(18));
		friend.setSina(cursor.getString(19));
		friend.setSignature(cursor.getString(20));
		friend.setTel(cursor.getString(21));
		friend.setLocation(cursor.getString(22));
		friend.setLoginTime(cursor.getLong(23));
		friend.setSortKey(cursor.getString(24));
		friend.setRemark(cursor.getString(25));
		// friend_type and friend_group_id are read as shorts, so stored values outside the short
		// range wrap.
		friend.setFriendType(cursor.getShort(26));
		friend.setFriendGroupId(cursor.getShort(27));
		friend.setLevel(cursor.getInt(28));
		friend.setStarLevel(cursor.getInt(29));
		friend.setSch(cursor.getString(30));
		friend.setOften(cursor.getString(31));
		friend.setLike(cursor.getString(32));
		friend.setSexu(cursor.getInt(33));
		return friend;
	}

	public boolean insertFriend(Friend friend) {
		ContentValues values = toContentValues(friend);
		return insert(null, values);
	}

	/**
	 * If several rows share the user id, only the first row the cursor returns is used. Returns
	 * null when there is no row or the cursor is null.
	 */
	public Friend getByUserId(int userId) {
		Friend result = null;
		Cursor cursor = query(FriendColumns.COLUMNS, FriendColumns.COLUMN_USER_ID
				+ " = " + userId, null, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				result = fromCursor(cursor);
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Removes every row with this user id and returns true if at least one row went.
	 */
	public boolean deleteByUserId(int userId) {
		int count = delete(
				FriendColumns.COLUMN_USER_ID + " = " + userId, null);
		return count > 0;
	}
	
	/**
	 * Rewrites all mapped columns of every row with this user id and returns how many rows
	 * changed. A value of 0 means no such user exists, and this call does not insert one.
	 */
	public int updateFriend(Friend friend) {
		ContentValues values = toContentValues(friend);
		return update(values, FriendColumns.COLUMN_USER_ID+" = "+friend.getUserId(), null);
	}

}
