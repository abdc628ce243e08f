/*
 * Completes an attachment upload by copying the local attachment's path, type, index, voice time
 * and length into a new SecreatAttach named by the server's attach_name, then reports it through
 * onSecretResult.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.model.SecreatAttach;
import cn.talnerex.fengwo.service.http.HttpStringListener;

import org.json.JSONObject;

class SecreatAttachResponse implements HttpStringListener {

	final RemoteApi owner;
	final SecreatAttach attach;
	final String requestId;

	SecreatAttachResponse(RemoteApi o, SecreatAttach attach, String id) {
		this.owner = o;
		this.attach = attach;
		this.requestId = id;
	}

	@Override
	public void onString(String string) {
		int errorCode = RemoteApi.toErrorCode(string);
		SecreatAttach realAttach = null;
		if (errorCode == 0) {
			try {
				JSONObject object = new JSONObject(string);
				errorCode = RemoteApi.parseResultCode(object);
				// A missing attach_name reads as empty and still builds an attachment; only a
				// thrown exception leaves it null with code -1.
				String attachName = object.optString("attach_name");
				realAttach = new SecreatAttach(attach.getAbslutePath(),
						attachName, attach.getAttachType(),
						attach.getAttachIndex(), attach.getVoiceTime(),
						attach.getFileLength());
			} catch (Exception e) {
				e.printStackTrace();
				errorCode = -1;
			}
		}
		owner.httpClient.onSecretResult(requestId, errorCode, realAttach);
	}

}
