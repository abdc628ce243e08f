/*
 * Download listener that adds progress and error events, keyed by URL, to the status events it
 * inherits.
 */
package cn.talnerex.fengwo.service.http;

import cn.talnerex.fengwo.service.http.HttpUtils$HttpErrorType;

public interface HttpDownloadListener extends HttpStatusListener {
    public void onDownloadProgress(String url, int taskId, int length,
                                   int count);

    public void onDownloadError(String url, HttpUtils$HttpErrorType errorType);
}
