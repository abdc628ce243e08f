package cn.talnerex.fengwo.service.data.db;

import android.provider.BaseColumns;

/**
 * The honey task table: one row per task id with its reward and progress, kept by
 * HoneyTaskTableAdapter.
 */
public class THoneyTask implements BaseColumns {

	public static final String TABLE_NAME = "THoneyTask";

	public static final String COLUMN_TASK_ID = "task_id";
	public static final String COLUMN_EXPERIENCE = "experience";
	public static final String COLUMN_HONEY = "honey";
	public static final String COLUMN_PROGRESS = "progress";
	public static final String COLUMN_CURRENT_PROGRESS = "current_progress";
}
