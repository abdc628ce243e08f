/*
 * Receives a status string for a URL and task id.
 */
package cn.talnerex.fengwo.service.http;

public interface HttpStatusListener {
    public void onStatus(String url, int taskId, String status);
}
