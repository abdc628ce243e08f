/*
 * Splits a raw reply by RemoteApi's error code: 0 leads to Gson parsing and onJsonResult, and any
 * other code goes to onErrorCode. A reply with code 0 that is not valid JSON reports a fixed error
 * code. Subclasses also supply getRawResponse.
 */
package cn.talnerex.fengwo.service.response;

import cn.talnerex.fengwo.service.RemoteApi;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

public abstract class JsonResponseHandler implements ResultHandler {
    @Override
    public void handleResponse(String response) {
        int code = RemoteApi.toErrorCode(response);
        if (code == 0) {
            try {
                JsonElement jsonElement = new JsonParser().parse(response);
                onJsonResult(jsonElement);
            } catch (JsonSyntaxException e) {
                onErrorCode(-268435456);
            }
        } else {
            onErrorCode(code);
        }
    }

    public abstract void onErrorCode(int code);
    public abstract void onJsonResult(JsonElement jsonElement);
}
