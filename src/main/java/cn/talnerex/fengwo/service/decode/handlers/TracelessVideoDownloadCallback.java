/*
 * Download listener for TracelessVideoHandler; on any status, success or failure, it resumes the
 * push that downloadIfMissing suspended.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.service.http.HttpStatusListener;

class TracelessVideoDownloadCallback implements HttpStatusListener {
    final TracelessVideoHandler handler;
    TracelessVideoDownloadCallback(TracelessVideoHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onStatus(String url, int statusCode, String path) {
        handler.resumePush();
    }
}
