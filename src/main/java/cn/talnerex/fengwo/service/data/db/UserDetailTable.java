/*
 * Maps UserDetail objects to and from rows of the TUserDetail table. toContentValues writes every
 * column except _ID, and fromCursor reads them back by position using the
 * UserDetailColumns.COLUMNS order. Lookup, delete and the existence check all filter on user_id.
 * hasUser projects only that column and turns both a null cursor and any exception into false.
 */
package cn.talnerex.fengwo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.model.UserDetail;

public class UserDetailTable extends DatabaseTableAdapter {

	protected UserDetailTable(SQLiteDatabase database) {
		super(database);
	}

	@Override
	public String getTableName() {
		return "TUserDetail";
	}

	/**
	 * _ID is not written, so inserts leave it to the database. A row built here has no sort,
	 * remark or friend grouping columns, because this table does not have them.
	 */
	public static ContentValues toContentValues(UserDetail d) {
		ContentValues values = new ContentValues();
		values.put(UserDetailColumns.COLUMN_USER_ID, d.getUserId());
		values.put(UserDetailColumns.COLUMN_AVATAR, d.getAvatar());
		values.put(UserDetailColumns.COLUMN_BIRTHDAY, d.getBirthday());
		values.put(UserDetailColumns.COLUMN_CLIENT_VERSION,
				d.getClientVersion());
		values.put(UserDetailColumns.COLUMN_GENDER, d.getGender());
		values.put(UserDetailColumns.COLUMN_NET_STATUS, d.getNetStatus());
		values.put(UserDetailColumns.COLUMN_ONLINE_STATUS, d.getOnlineStatus());
		values.put(UserDetailColumns.COLUMN_DEVICE_TYPE, d.getDeviceType());
		values.put(UserDetailColumns.COLUMN_SWITCH_FLAG, d.getSwitchFlag());
		values.put(UserDetailColumns.COLUMN_TOKEN, d.getToken());
		values.put(UserDetailColumns.COLUMN_PRODUCT_ID, d.getProductId());
		values.put(UserDetailColumns.COLUMN_NAME, d.getName());
		values.put(UserDetailColumns.COLUMN_ADDRESS, d.getAddress());
		values.put(UserDetailColumns.COLUMN_COMPANY, d.getCompany());
		values.put(UserDetailColumns.COLUMN_DUTY, d.getDuty());
		values.put(UserDetailColumns.COLUMN_EMAIL, d.getEmail());
		values.put(UserDetailColumns.COLUMN_QQ, d.getQq());
		values.put(UserDetailColumns.COLUMN_RR, d.getRr());
		values.put(UserDetailColumns.COLUMN_SINA, d.getSina());
		values.put(UserDetailColumns.COLUMN_SIGNATURE, d.getSignature());
		values.put(UserDetailColumns.COLUMN_TEL, d.getTel());
		values.put(UserDetailColumns.COLUMN_LOCATION, d.getLocation());
		values.put(UserDetailColumns.COLUMN_LOGIN_TIME, d.getLoginTime());
		values.put(UserDetailColumns.COLUMN_LEVEL, d.getLevel());
		values.put(UserDetailColumns.COLUMN_STAR_LEVEL, d.getStarLevel());
		values.put(UserDetailColumns.COLUMN_SCH, d.getSch());
		values.put(UserDetailColumns.COLUMN_OFTEN, d.getOften());
		values.put(UserDetailColumns.COLUMN_LIKE, d.getLike());
		values.put(UserDetailColumns.COLUMN_SEXU, d.getSexu());
		return values;
	}

	/**
	 * Position 0 (_ID) is skipped and user_id is read from position 1. The indices match
	 * UserDetailColumns.COLUMNS, so level comes from position 24 here rather than 28 as in the
	 * friend table. The cursor must already be on a row.
	 */
	public static UserDetail fromCursor(Cursor cursor) {
		UserDetail d = new UserDetail();
		d.setUserId(cursor.getInt(1));
		d.setAvatar(cursor.getInt(2));
		d.setBirthday(cursor.getInt(3));
		d.setClientVersion(cursor.getInt(4));
		d.setGender(cursor.getInt(5));
		d.setNetStatus(cursor.getInt(6));
		d.setOnlineStatus(cursor.getInt(7));
		d.setDeviceType(cursor.getInt(8));
		d.setSwitchFlag(cursor.getInt(9));
		d.setToken(cursor.getInt(10));
		d.setProductId(cursor.getInt(11));
		d.setName(cursor.getString(12));
		d.setAddress(cursor.getString(13));
		d.setCompany(cursor.getString(14));
		d.setDuty(cursor.getString(15));
		d.setEmail(cursor.getString(16));
		d.setQq(cursor.getString(17));
		d.setRr(cursor.getString(18));
		d.setSina(cursor.getString(19));
		d.setSignature(cursor.getString(20));
		d.setTel(cursor.getString(21));
		d.setLocation(cursor.getString(22));
		d.setLoginTime(cursor.getLong(23));
		d.setLevel(cursor.getInt(24));
		d.setStarLevel(cursor.getInt(25));
		d.setSch(cursor.getString(26));
		d.setOften(cursor.getString(27));
		d.setLike(cursor.getString(28));
		d.setSexu(cursor.getInt(29));
		return d;
	}

	/**
	 * Writes a new row with the result of toContentValues and returns the inherited insert result.
	 * It does not check whether the user already has a row, so calling it twice can leave
	 * duplicates that getByUserId resolves by taking the first.
	 */
	public boolean insertUserDetail(UserDetail d) {
		ContentValues values = toContentValues(d);
		return insert(null, values);
	}

	/**
	 * Loads the full projection and maps only the first matching row. It returns null when the
	 * user has no row or the cursor is null. The cursor is closed before the method returns in
	 * both of those non-null cases.
	 */
	public UserDetail getByUserId(int userId) {
		UserDetail result = null;
		Cursor cursor = query(UserDetailColumns.COLUMNS,
				UserDetailColumns.COLUMN_USER_ID + " = " + userId, null, null,
				null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				result = fromCursor(cursor);
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Removes every row with this user id and returns true if at least one row was deleted.
	 */
	public boolean deleteByUserId(int userId) {
		int count = delete(UserDetailColumns.COLUMN_USER_ID + " = " + userId,
				null);
		return count > 0;
	}

	/**
	 * Fetches only user_id because only the row count matters. A null cursor, a zero count or any
	 * exception thrown while querying or counting all produce false, so a query failure reads the
	 * same as an absent user.
	 */
	public boolean hasUser(int userId) {
		try {
			Cursor cursor = query(new String[] { UserDetailColumns.COLUMN_USER_ID },
					UserDetailColumns.COLUMN_USER_ID + " = " + userId, null,
					null, null, null);
			if (cursor != null) {
				boolean has = (cursor.getCount() > 0);
				cursor.close();
				return has;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}
}
