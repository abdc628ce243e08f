/*
 * Receives the result of the thread-detail query started by AssistFetchHandler, hands a write of
 * that result to the temp message table, and then lets the paused push queue continue.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.callback.HoneyPostedCallback;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.data.db.DBManager;

class AssistFetchCallback implements HoneyPostedCallback {
	final AssistFetchHandler assistFetchHandler;
	final PNMessage message;

	AssistFetchCallback(AssistFetchHandler assistFetchHandler,
			PNMessage message) {
		this.assistFetchHandler = assistFetchHandler;
		this.message = message;
	}

	@Override
	public void onHoneyPosted(String tag, int code, final HoneyPosted honeyPosted) {
		DBManager.getInstance().runInTable("TPNMessageTemp", 
				new AssistStoreTask(this, code, honeyPosted));
		// Runs for every result code, so each suspendPush in downloadIfMissing is matched by this
		// resume even when the query failed.
		this.assistFetchHandler.resumePush();
	}
}
