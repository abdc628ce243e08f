/*
 * Reduces a response to a single result code and reports it, with the request key, to
 * httpClient.onFailure.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.service.http.HttpStringListener;

import org.json.JSONException;
import org.json.JSONObject;

class SimpleResultCallback implements HttpStringListener {

    final RemoteApi owner;
    final String key;

    SimpleResultCallback(RemoteApi _this, String key) {
        this.owner = _this;
        this.key = key;
    }

    @Override
    public void onString(String string) {
        int code = RemoteApi.toErrorCode(string);

        if (code == 0) {
            try {
                final JSONObject json = new JSONObject(string);
                code = RemoteApi.parseResultCode(json);
            } catch (JSONException e) {
                e.printStackTrace();
                code = -1;
            }
        }
        // onFailure is called for every outcome, code 0 included; the code is -1 when the body
        // does not parse as JSON.
        owner.httpClient.onFailure(key, code);
    }
}
