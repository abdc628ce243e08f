/*
 * Runs a download-category operation. Once notifyStart allows it, the url is fetched into the file
 * path, and OperationCallback reads manager, operation and count to complete or stop, then call
 * runNext. When notifyStart refuses, nothing follows and the chain ends.
 */
package cn.talnerex.fengwo.service.operation;

import cn.talnerex.fengwo.model.HttpOperation;
import cn.talnerex.fengwo.service.RemoteApi;

class StartOperationRunnable implements Runnable {

    final NetworkMonitor manager;
    HttpOperation operation;
    int count;

    StartOperationRunnable(NetworkMonitor manager, HttpOperation httpOperation, int pendingSize) {
        this.manager = manager;
        this.operation = httpOperation;
        this.count = pendingSize;
    }

    @Override
    public void run() {
        boolean canGo = manager.notifyStart(operation, count);
        if(canGo) {
            RemoteApi.newFileDownloadRequest(null, operation.getUrl(), operation.getFilePath(), new OperationCallback(this));
        }
    }
}
