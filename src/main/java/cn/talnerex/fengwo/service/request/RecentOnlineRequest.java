/*
 * Builds a query for one page of recent online users and turns the reply into a call to the
 * abstract onResult. getUrl packs cursor, gender, location and requestTime into JSON params.
 * handleResponse keeps the raw text and then lets JsonResponseHandler route to onErrorCode or
 * onJsonResult. Each of those two paths ends in one onResult call that carries requestTime. The
 * call reports success only when the code is 0 and the body parsed.
 */
package cn.talnerex.fengwo.service.request;

import android.content.Context;

import cn.talnerex.fengwo.model.RecentOnlineUser;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.http.JsonParams;
import cn.talnerex.fengwo.service.image.ImageContent;
import cn.talnerex.fengwo.service.response.JsonResponseHandler;
import cn.talnerex.fengwo.service.response.RecentOnlineResult;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One page of the recently online users (op 1424), sent through RemoteApi.loadCachedAsset. The
 * reply carries the users, the cursor (symbol) for the next page and the finish flag; the
 * request time goes out as task_id and comes back to onResult, so a screen can drop stale pages.
 */
public abstract class RecentOnlineRequest extends JsonResponseHandler implements ImageContent {

    protected final Context context;
    private final String cursor;
    private final int gender;
    private final String location;
    private final String requestTime;
    private String rawResponse;

    /**
     * @param cursor      "0" for the first page, else the symbol of the last reply
     * @param gender      0 male, 1 female, 2 all
     * @param location    geohash to look near, or "" for anywhere
     * @param requestTime identifies this request in onResult
     */
    public RecentOnlineRequest(Context context, String cursor, int gender, String location, String requestTime) {
        this.context = context;
        this.cursor = cursor;
        this.gender = gender;
        // A null location is sent as "", so the locate parameter is always present in the query.
        this.location = location == null ? "" : location;
        this.requestTime = requestTime;
    }

    @Override
    public String getUrl() {
        // A JSONException from put is printed and becomes a null address.
        try {
            JsonParams params = new JsonParams();
            params.put("op_type", 1424);
            params.put("task_id", requestTime);
            params.put("symbol", cursor);
            params.put("gender", gender);
            params.put("locate", location);
            return RemoteApi.appendJsonParam("http://pws.api.example/", params);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void handleResponse(String response) {
        // Stored before the superclass parses it, so getRawResponse returns the body whatever the
        // parse does.
        this.rawResponse = response;
        super.handleResponse(response);
    }

    @Override
    public String getRawResponse() {
        return rawResponse;
    }

    @Override
    public void onErrorCode(int code) {
        // Error codes pass through unchanged, with finished true and cursor and users null, the
        // same shape as a failed parse in onJsonResult.
        onResult(code, true, null, requestTime, null);
    }

    @Override
    public void onJsonResult(JsonElement jsonElement) {
        // Starts at -1 so that a missing "code" field or any exception during parsing counts as
        // failure.
        int code = -1;
        RecentOnlineResult result = null;
        try {
            JsonObject object = jsonElement.getAsJsonObject();
            code = object.has("code") ? object.get("code").getAsInt() : -1;
            result = new Gson().fromJson(jsonElement, RecentOnlineResult.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = -1;
        }
        if (code != 0 || result == null) {
            // A code of 0 with no parsed result is turned into -1, so onResult never sees 0 on
            // failure: code 5 stays 5, while code 0 with result null becomes -1.
            onResult(code == 0 ? -1 : code, true, null, requestTime, null);
            return;
        }
        List<RecentOnlineUser> users = new ArrayList<RecentOnlineUser>();
        // A missing userInfo array gives an empty list, not null, so every success delivers a
        // list.
        if (result.userInfo != null) {
            users.addAll(Arrays.asList(result.userInfo));
        }
        // Any non-zero finished value means true: 1 gives true, 0 gives false.
        onResult(0, result.finished != 0, result.symbol, requestTime, users);
    }

    /**
     * @param code        0 on success
     * @param finished    true when no further page exists
     * @param cursor      symbol to send for the next page (null on failure)
     * @param requestTime the value given to the constructor
     * @param users       this page's users (null on failure)
     */
    public abstract void onResult(int code, boolean finished, String cursor, String requestTime, List<RecentOnlineUser> users);
}
