/*
 * Reports a commit reply through onSecretResult, passing the thread id, commit time and content
 * read from it along with the attachment given at construction.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.SecreatAttach;
import cn.talnerex.fengwo.service.http.HttpStringListener;

import org.json.JSONObject;

class SecreatCommitResponse implements HttpStringListener {

	final RemoteApi owner;
	final SecreatAttach attach;
	final String requestId;

	SecreatCommitResponse(RemoteApi o, String id, SecreatAttach attach) {
		owner = o;
		this.attach = attach;
		requestId = id;
	}

	@Override
	public void onString(String string) {
		int errorCode = RemoteApi.toErrorCode(string);
		// These start empty, so a non-zero pre-check reports empty strings rather than null.
		String threadId = "";
		String commitDt = "";
		String content = "";
		if (errorCode == 0) {
			try {
				JSONObject object = new JSONObject(string);
				errorCode = RemoteApi.parseResultCode(object);
				threadId = object.optString("thread_id");
				commitDt = object.optString("commit_dt");
				content = object.optString("content");
			} catch (Exception e) {
				e.printStackTrace();
				errorCode = -1;
			}
		}
		owner.httpClient.onSecretResult(requestId, errorCode, threadId, attach, commitDt,
				content);
	}

}
