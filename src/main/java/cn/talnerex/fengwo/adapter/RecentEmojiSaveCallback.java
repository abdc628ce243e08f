/*
 * Once the dynamic-emoji table adapter is ready, deletes any row with the emoji's pack and name,
 * then inserts the emoji stamped with the current time, leaving one row per emoji.
 */
package cn.talnerex.fengwo.adapter;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.DynamicEmojiAdapter;

class RecentEmojiSaveCallback implements DataTableCallback {
	final SaveRecentEmojiTask   task;
	
	
	RecentEmojiSaveCallback(SaveRecentEmojiTask task) {
		this.task = task;
	}


	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		DynamicEmojiAdapter e = (DynamicEmojiAdapter) adapter;
		// The pair's first value is matched against pack and its second against name.
		e.delete("pack = ? AND name = ?", new String[] {
				String.valueOf(task.emoji.getFirst()),
				String.valueOf(task.emoji.getSecond()) });
		
		task.emoji.setTimeStamp(System.currentTimeMillis());
		e.insertDynamicEmoji(task.emoji);
	}


	@Override
	public void onComplete() {
	}
}
