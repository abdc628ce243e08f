package cn.talnerex.fengwo.service.operation;

import cn.talnerex.fengwo.model.HttpOperation;
import cn.talnerex.fengwo.service.http.HttpUtils;

import org.json.JSONObject;

class JsonOperationRunnable implements Runnable {
	
	final NetworkMonitor manager;
	private int count;
	private HttpOperation operation;

	JsonOperationRunnable(NetworkMonitor manager, HttpOperation httpOperation, int pendingSize) {
		this.manager = manager;
		this.operation = httpOperation;
		this.count = pendingSize;
	}

	@Override
	public void run() {
        boolean canGo = manager.notifyStart(operation, count);
        // If notifyStart refuses, runNext is not called here, and the queue waits for start().
        if(canGo) {
            String json = HttpUtils.getText(operation.getUrl());
            try {
                JSONObject response = new JSONObject(json);
                boolean asyncOperation = manager.isAsyncOperation(operation);
                // Async handlers complete whatever the reply. Otherwise a missing "code" counts as
                // -1 and blocks completion: the refused operation stays queued, and the queue stops
                // until the next start().
                int code = asyncOperation?0:(response!=null?response.optInt("code", -1):-1);
                if(asyncOperation || code==0) {
                	manager.notifyComplete(operation, count-1, response);
                } else {
                	manager.stop();
                }
            } catch (Exception e) {
                // A non-JSON reply, or none, leaves the operation queued in the same way.
                e.printStackTrace();
                manager.stop();
            } finally {
                manager.runNext();
            }
        }
	}
}
