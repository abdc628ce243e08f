package cn.talnerex.fengwo.service.data.db;

/**
 * Name of the table that HoneyTableAdapter maps, with the columns of UserHoneyColumns.
 */
public class TUserHoney {

	public static final String TABLE_NAME = "TUserHoney";
}
