/*
 * Reacts to a completed flag 257 upload by sending an avatar notice string through ServiceClient.
 * It is not async, so completion needs reply code 0.
 */
package cn.talnerex.fengwo.service.operation;

import cn.talnerex.fengwo.model.HttpOperation;
import cn.talnerex.fengwo.service.ServiceClient;

import org.json.JSONObject;

public class AvatarHandler implements OperationHandler {
	@Override
	public void onStart(HttpOperation operation, int count) {
		
	}

	@Override
	public void onComplete(HttpOperation operation, int count, JSONObject response) {
		ServiceClient.getInstance().sendAssist("{\"avatar\":1}");
	}
	
	@Override
	public boolean isAsync() {
		return false;
	}
}
