/*
 * Fills a FriendAct's friend cursor and letter index from the friend table, but only if the task's
 * get() still returns the activity. It picks a query from the task's keyword and mode, then scans
 * the rows once, so that the alphabet sidebar can jump to the first row of each initial.
 */
package cn.talnerex.fengwo.Activity.friends;

import android.database.Cursor;
import android.util.SparseArray;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.FriendTable;

import java.util.HashMap;

class FriendIndexCallback implements DataTableCallback {
	final FriendsRefreshTask task;
	FriendIndexCallback(FriendsRefreshTask task) {
		this.task = task;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		FriendAct act = task.get();
		if(act != null) {
			act.firstLoad = task.isGroupMode;
			FriendTable table = ((FriendTable) adapter);
			Cursor cursor = null;
			// An empty keyword lists all friends in group mode and only online friends otherwise;
			// any other keyword searches by sort key.
			if(task.keyword.equals("")) {
				if(task.isGroupMode) {
					cursor = table.getFriends();
				} else {
					cursor = table.getOnlineFriends();
				}
				
			} else {
				cursor = table.searchBySortKey(task.keyword);
			}
			// column 24 holds the sort key; remember where each new initial letter starts
			char lastLetter = '\n';
			HashMap<String, Integer> firstLetterMap = new HashMap<String, Integer>();
			act.letterMap = new SparseArray<Character>();
			// Rows are expected in sort-key order: with keys Amy, Ann, Bob the index gets A at 0
			// and B at 2, while an A that reappears later moves A to that later row.
			while (cursor.moveToNext()) {
				char firstLetter = cursor.getString(24).charAt(0);
				if (firstLetter != lastLetter) {
					int position = cursor.getPosition();
					firstLetterMap.put(String.valueOf(firstLetter), position);
					act.letterMap.put(position, firstLetter);
					lastLetter = firstLetter;
				}
			}
			// The cursor is left past its last row; readers reposition it with moveToPosition.
			act.cursor = cursor;
			act.letterIndex.clear();
			act.letterIndex.putAll(firstLetterMap);
		}
	}
	
	@Override
	public void onComplete() {
	}
}
