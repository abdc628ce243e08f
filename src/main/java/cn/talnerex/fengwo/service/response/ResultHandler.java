/*
 * Receives a raw reply string and can hand it back through getRawResponse.
 */
package cn.talnerex.fengwo.service.response;

public interface ResultHandler {
    void handleResponse(String response);
    String getRawResponse();
}
