/*
 * Forwards the reply to the ResultHandler held by the given Reference; once the reference is
 * cleared, get returns null and the reply is dropped.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.service.http.HttpStringListener;
import cn.talnerex.fengwo.service.response.ResultHandler;

import java.lang.ref.Reference;

final class WeakCallbackResponse implements HttpStringListener {

	final Reference reference;
	
	WeakCallbackResponse(Reference ref) {
		this.reference = ref;
	}

	@Override
	public void onString(String string) {
		ResultHandler handler = (ResultHandler) reference.get();
		if (handler != null)
			handler.handleResponse(string);
	}

}
