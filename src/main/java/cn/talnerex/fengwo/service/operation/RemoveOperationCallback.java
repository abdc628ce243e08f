/*
 * Deletes the database rows of a completed operation, matching flag, url and file path, once the
 * operation table adapter is ready.
 */
package cn.talnerex.fengwo.service.operation;

import cn.talnerex.fengwo.model.HttpOperation;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.HttpOperationAdapter;

class RemoveOperationCallback implements DataTableCallback {
	
	final NetworkMonitor manager;
	final HttpOperation operation;

	RemoveOperationCallback(NetworkMonitor manager, HttpOperation operation) {
		this.manager = manager;
		this.operation = operation;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		HttpOperationAdapter opAdapter = (HttpOperationAdapter) adapter;
		
		String whereClause = "flag = " + operation.getFlag();
		// Every row matching all three values is deleted, so duplicates of one submission go
		// together.
		whereClause += " AND url = '" + escape(operation.getUrl()) + "'";
		whereClause += " AND filepath = '" + escape(operation.getFilePath()) + "'";
		
		opAdapter.delete(whereClause, null);
	}

	// doubles single quotes so the value stays inside its SQL literal
	private static String escape(String value) {
		// Example: it's becomes it''s. A null value becomes the text null, so it matches only rows
		// that store that text.
		return String.valueOf(value).replace("'", "''");
	}

	@Override
	public void onComplete() {
	}
}
