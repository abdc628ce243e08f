/*
 * Hooks that NetworkMonitor calls per flag; isAsync lets a JSON or upload operation complete
 * whatever its reply code.
 */
package cn.talnerex.fengwo.service.operation;

import cn.talnerex.fengwo.model.HttpOperation;

import org.json.JSONObject;

public interface OperationHandler {
	void onStart(HttpOperation operation, int count);
	void onComplete(HttpOperation operation, int count, JSONObject response);
	boolean isAsync();
}
