/*
 * Carries the table query result back to ZoneBgLoadTask. When the adapter is ready, it casts it to
 * ZoneBackgroundAdapter and writes the user's record into the shared ItemState.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.ZoneBackgroundAdapter;

class ZoneBgQueryCallback implements DataTableCallback {
	final ZoneBgLoadTask task;
	final ItemState state;
	
	ZoneBgQueryCallback(ZoneBgLoadTask task, ItemState state) {
		this.task = task;
		this.state = state;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		ZoneBackgroundAdapter bgAdapter = (ZoneBackgroundAdapter)adapter;
		// The adapter must be a ZoneBackgroundAdapter or the cast throws. A missing record leaves
		// whatever getByUserId returns, which the task treats as absent if null.
		state.data = bgAdapter.getByUserId(task.userId);
	}

	/**
	 * Nothing is done on completion; ZoneBgLoadTask reads state.data itself.
	 */
	@Override
	public void onComplete() {
	}
}
