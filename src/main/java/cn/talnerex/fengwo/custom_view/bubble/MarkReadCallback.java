/*
 * Table callback paired with a TracelessTimerManager. It marks one message as read in the
 * sent-message table, then sends event 2054.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.ContentValues;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

		class MarkReadCallback implements DataTableCallback {
			final PNMessage message;
			final TracelessTimerManager manager;
			MarkReadCallback(TracelessTimerManager manager,PNMessage message){
				this.manager = manager;
				this.message = message;
			}
			@Override
			public void onComplete() {

			}
			
			@Override
			public void onAdapterReady(DatabaseTableAdapter adapter) {
				ContentValues values = new ContentValues();
				// read_state 1 marks the row as read.
				values.put("read_state", Short.valueOf((short) 1));
				// Time is stored in seconds, not ms: 12345678 ms stores 12345. The row is then
				// chosen by an sms_id clause built from the message, with no selection arguments.
				values.put("time", Long.valueOf(System.currentTimeMillis()/1000L));
				((SentMessageTable)adapter).update(values, "sms_id = "+message.getSmsId(), null);
				// Event 2054 is sent with no bundle, and only after the update call returns.
				HandlerManager.getInstance().send(2054);
			}
			
			
		}
