/*
 * Reports an upload reply through owner.httpClient.onResult with the stored request id, type and
 * index, passing whether status is exactly "success" and the returned path.
 */
package cn.talnerex.fengwo.service;

import android.text.TextUtils;

import cn.talnerex.fengwo.service.http.HttpStringListener;

import org.json.JSONException;
import org.json.JSONObject;

class FileUploadResponse implements HttpStringListener {

	final RemoteApi owner;
	final int type;
	final String requestId;
	final int index;

	FileUploadResponse(RemoteApi o, String id, int type, int index) {
		owner = o;
		requestId = id;
		this.type = type;
		this.index = index;
	}

	@Override
	public void onString(String string) {
		try {
			// A null or empty reply, like malformed JSON, falls through to the failure report with
			// a null path.
			if(!TextUtils.isEmpty(string)){
				JSONObject jsonObject = new JSONObject(string);
				String status = jsonObject.optString("status");
				String filePath = jsonObject.optString("path");
				owner.httpClient.onResult(requestId, type,
						"success".equals(status), filePath, index);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		owner.httpClient.onResult(requestId, type,
				false, null, index);
	}

}
