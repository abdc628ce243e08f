/*
 * Supplies empty callbacks for flag 259, making that upload non-async, so it completes only on
 * reply code 0.
 */
package cn.talnerex.fengwo.service.operation;

import cn.talnerex.fengwo.model.HttpOperation;

import org.json.JSONObject;

public class NoOpHandler implements OperationHandler {
	@Override
	public void onStart(HttpOperation operation, int count) {
		
	}
	
	@Override
	public void onComplete(HttpOperation operation, int count, JSONObject response) {
		
	}
	
	@Override
	public boolean isAsync() {
		return false;
	}
}
