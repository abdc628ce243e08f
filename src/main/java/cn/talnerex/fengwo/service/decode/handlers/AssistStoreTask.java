/*
 * Writes the outcome of an assist fetch back onto the message and saves the message by sms id. The
 * cast to TempMessageQueueTable relies on the task running for "TPNMessageTemp".
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.TempMessageQueueTable;
import cn.talnerex.fengwo.service.http.HttpJsonParser;

import org.json.JSONObject;

class AssistStoreTask implements DataTableCallback {
	final AssistFetchCallback assistFetchCallback;

	final int code;
	final HoneyPosted honeyPosted;

	AssistStoreTask(AssistFetchCallback assistFetchCallback, int code,
			HoneyPosted honeyPosted) {
		this.assistFetchCallback = assistFetchCallback;
		this.code = code;
		this.honeyPosted = honeyPosted;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		// Code 0 replaces the identifier with the fetched item as JSON, so the next
		// downloadIfMissing finds valid JSON and skips the fetch. Code -2 sets "NOEXISTS". Any
		// other code, or a null JSON result, leaves assist unchanged, so the fetch is tried again.
		// The row is updated in every case.
		if (code == 0) {
			JSONObject json = HttpJsonParser.toJson(honeyPosted);
			if (json != null) {
				assistFetchCallback.message.setAssist(json.toString());
			}
		} else if (code == -2) {
			assistFetchCallback.message.setAssist("NOEXISTS");
		}
		((TempMessageQueueTable) adapter)
				.updateBySmsId(assistFetchCallback.message);
	}

	@Override
	public void onComplete() {
	}
}
