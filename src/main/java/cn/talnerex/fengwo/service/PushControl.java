/*
 * Turns a status result into owner.httpClient.onCount with the stored index, passing the extra
 * string when the code is 0 and an empty string otherwise.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.service.http.HttpStatusListener;

class PushControl implements HttpStatusListener {

	final RemoteApi owner;
	final int index;
	
	PushControl(RemoteApi owner, int index) {
		this.owner = owner;
		this.index = index;
	}
	
	@Override
	public void onStatus(String requestId, int errorCode, String extra) {
		if (errorCode == 0)
			owner.httpClient.onCount(extra, index);
		else
			owner.httpClient.onCount("", index);
	}

}
