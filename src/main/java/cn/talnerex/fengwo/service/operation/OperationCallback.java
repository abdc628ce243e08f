package cn.talnerex.fengwo.service.operation;

import cn.talnerex.fengwo.listeners.AbstractDataListener;
import cn.talnerex.fengwo.service.http.HttpUtils$HttpErrorType;

class OperationCallback extends AbstractDataListener<Void> {
    final StartOperationRunnable runnable;

    OperationCallback(StartOperationRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onStatus(String tag, int errorCode, String response) {
        try {
            if (errorCode == 0) {
                // Only error code 0 completes. Any other code leaves the operation at the head of
                // its list, and the queue stops until the next start().
                runnable.manager.notifyComplete(runnable.operation, runnable.count - 1, null);
            } else {
                runnable.manager.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // runNext runs even if completion throws, which keeps the queue moving.
            runnable.manager.runNext();
        }
    }

    @Override
    public void onDownloadError(String url, HttpUtils$HttpErrorType errorType) {
    }
}
