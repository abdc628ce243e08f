/*
 * Listener for downloads started by PushMessageHandler.downloadFile; on any status, success or
 * failure, it calls resumePush on the handler that suspended push.
 */
package cn.talnerex.fengwo.service.decode;

import cn.talnerex.fengwo.service.http.HttpStatusListener;

final class DownloadCallback implements HttpStatusListener {
    final PushMessageHandler handler;

    DownloadCallback(PushMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onStatus(String url, int statusCode, String path) {
        handler.resumePush();
    }
}
