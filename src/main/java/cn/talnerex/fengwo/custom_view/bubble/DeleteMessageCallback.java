/*
 * Runs once the sent-message table adapter is ready and removes the row for the message held by
 * the DeleteMessageTask's ResendDialogListener. It then notifies the handler layer only if that
 * removal succeeded.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.os.Bundle;

import cn.talnerex.fengwo.Activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

		/**
		 * Deletes the message, by sms id first and then by seq id with direction, and sends event 2045
		 * only when a row was deleted.
		 */
		class DeleteMessageCallback implements DataTableCallback{

			/**
			 * Reached through task.listener.message, so the listener and its message must still be
			 * set when the adapter arrives.
			 */
			final DeleteMessageTask task;
			DeleteMessageCallback(DeleteMessageTask task){
				this.task = task;
			}
			@Override
			public void onComplete() { }

			@Override
			public void onAdapterReady(DatabaseTableAdapter adapter) {
				boolean hasSmsId = false;
				// A nonzero sms id wins, and the seq id path is tried only when the sms id is 0.
				// If both are 0, nothing is deleted and no event is sent.
				if (task.listener.message.getSmsId() != 0L)
				{
					// The adapter is cast to SentMessageTable, so this callback must only be
					// handed to a query whose adapter is that type; DeleteMessageTask queries
					// "TPNMessage".
					hasSmsId = ((SentMessageTable)adapter).deleteBySmsId(task.listener.message.getSmsId());
				} 
				else if(task.listener.message.getSeqId()!=0)
				{
					hasSmsId = ((SentMessageTable)adapter).deleteBySeqIdAndDirection(task.listener.message.getSeqId(), task.listener.message.getDirection());
				}
				if(hasSmsId)
				{
					Bundle bundle = new Bundle();
					// The event carries SingleMessageDetailBaseAct under the KEY_CLASS key.
					bundle.putSerializable("KEY_CLASS",SingleMessageDetailBaseAct.class);
					HandlerManager.getInstance().send(2045, bundle);
				}
			}

			
		}
