/*
 * Deletes from TPNMessage every row whose int_id equals the destroyed message's sender id.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

class MessageRowDeleter implements DataTableCallback {
	final DestroyedMessageHandler destroyedMessageHandler;
	final PNMessage message;

	MessageRowDeleter(DestroyedMessageHandler destroyedMessageHandler,
			PNMessage message) {
		this.destroyedMessageHandler = destroyedMessageHandler;
		this.message = message;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		// The id is passed as a bound string argument; for example, int id 42 becomes "42" for the
		// placeholder.
		adapter.delete("int_id = ?", new String[] { String.valueOf(message
				.getIntId()) });
	}

	@Override
	public void onComplete() {
	}
}
