/*
 * Callbacks from VoiceUploadThread: onFinished when recording ends, then onUploaded or onError
 * from the upload thread unless the recording was cancelled.
 */
package cn.talnerex.fengwo.service.decode;

public interface UploadListener {
    void onError(String fileName, int statusCode);
    void onUploaded(String fileName, int statusCode, String path);
    void onFinished(String fileName, int statusCode, boolean cancelled);
}
