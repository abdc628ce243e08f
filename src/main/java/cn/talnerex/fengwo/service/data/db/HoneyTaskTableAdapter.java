package cn.talnerex.fengwo.service.data.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.fengwo.model.HoneyTask;

/**
 * Maps HoneyTask to THoneyTask, looking rows up by task_id.
 */
public class HoneyTaskTableAdapter extends DatabaseTableAdapter {

	protected HoneyTaskTableAdapter(SQLiteDatabase database) {
		super(database);
	}

	@Override
	public String getTableName() {
		return THoneyTask.TABLE_NAME;
	}

	public static ContentValues toContentValues(HoneyTask task) {
		ContentValues values = new ContentValues();
		values.put(THoneyTask.COLUMN_TASK_ID, task.getTaskId());
		values.put(THoneyTask.COLUMN_EXPERIENCE, task.getExperience());
		values.put(THoneyTask.COLUMN_HONEY, task.getHoney());
		values.put(THoneyTask.COLUMN_PROGRESS, task.getProgress());
		values.put(THoneyTask.COLUMN_CURRENT_PROGRESS, task.getCurrentProgress());
		return values;
	}

	public boolean insert(HoneyTask task) {
		return insert(null, toContentValues(task));
	}

	/**
	 * Number of rows of this task id that were replaced.
	 */
	public int update(HoneyTask task) {
		return update(toContentValues(task), THoneyTask.COLUMN_TASK_ID + " = ?",
				new String[] { String.valueOf(task.getTaskId()) });
	}
}
