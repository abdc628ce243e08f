/*
 * Queues one HTTP operation once the operation table adapter is ready. It records the operation in
 * the database and in NetworkMonitor's pending list for its flag, then starts the monitor. With
 * clearExisting set, earlier operations of the same flag are first dropped from both places.
 */
package cn.talnerex.fengwo.service.operation;

import cn.talnerex.fengwo.model.HttpOperation;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.HttpOperationAdapter;

import java.util.ArrayList;
import java.util.List;

class AddOperationCallback implements DataTableCallback {
	
	final NetworkMonitor manager;
	final int flag;
	final String url;
	final String filePath;
	final String assist;
	final boolean clearExisting;

	AddOperationCallback(NetworkMonitor manager, int flag, String url, String filePath, String assist,
			boolean clearExisting) {
		this.manager = manager;
		this.flag = flag;
		this.url = url;
		this.filePath = filePath;
		this.assist = assist;
		this.clearExisting = clearExisting;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		HttpOperation httpOperation = new HttpOperation();
		httpOperation.setFlag(flag);
		httpOperation.setUrl(url);
		httpOperation.setFilePath(filePath);
		httpOperation.setAssist(assist);

		HttpOperationAdapter pa = (HttpOperationAdapter) adapter;
		List<HttpOperation> operationList;
		synchronized (manager.lock) {
			operationList = manager.pendingOperations.get(flag);
			if (operationList == null) {
				operationList = new ArrayList<HttpOperation>();
				manager.pendingOperations.put(flag, operationList);
			}
			if (clearExisting) {
				operationList.clear();
				pa.deleteByFlag(flag); // remove Old Contents From Database
			}
		}
		
		// Only a successful insert queues and starts the operation; if the insert fails, the
		// operation is dropped.
		if(pa.insert(httpOperation)) {
			synchronized (manager.lock) {
				// Looks the list up again because, between the two locked blocks, runNext or
				// notifyComplete may remove an empty list from the map. Adding to that detached
				// list would lose the operation.
				operationList = manager.pendingOperations.get(flag);
				if (operationList == null) {
					operationList = new ArrayList<HttpOperation>();
					manager.pendingOperations.put(flag, operationList);
				}
				operationList.add(httpOperation);
				manager.logPending("add");
			}
			manager.start();
		}
	}

	@Override
	public void onComplete() {
	}
}
