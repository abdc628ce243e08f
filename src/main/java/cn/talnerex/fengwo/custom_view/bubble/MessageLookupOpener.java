/*
 * Same deletion logic as DeleteMessageCallback, but reached through a VoiceDeleteTask whose
 * listener holds the message. The adapter it receives must be a SentMessageTable, because it is
 * cast to that type.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.os.Bundle;

import cn.talnerex.fengwo.Activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

		/**
		 * Table callback that deletes the parent's message from the sent-message table and, if a row
		 * was deleted, sends event 2045 naming SingleMessageDetailBaseAct.
		 */
		class MessageLookupOpener implements DataTableCallback{
			/**
			 * The message is read through parent.listener.message, so that chain must be set when
			 * the adapter arrives.
			 */
			final VoiceDeleteTask parent;
			MessageLookupOpener(VoiceDeleteTask parent){
				this.parent=parent;
			}
			@Override
			public void onComplete() {
			}
			
			
			@Override
			public void onAdapterReady(DatabaseTableAdapter adapter) {
				boolean hasSmsId = false;
				// A nonzero sms id is used first; the seq id plus direction path runs only when
				// the sms id is 0. When both are 0, no row is touched and no event follows.
				if (parent.listener.message.getSmsId() != 0L)
				{
					hasSmsId = ((SentMessageTable)adapter).deleteBySmsId(parent.listener.message.getSmsId());
				} 
				else if(parent.listener.message.getSeqId()!=0)
				{
					// The direction narrows the seq id match, so the same seq id in the other
					// direction is kept.
					hasSmsId = ((SentMessageTable)adapter).deleteBySeqIdAndDirection(parent.listener.message.getSeqId(), parent.listener.message.getDirection());
				}
				if(hasSmsId)
				{
					Bundle bundle = new Bundle();
					bundle.putSerializable("KEY_CLASS",SingleMessageDetailBaseAct.class);
					// Sent only when a deletion call reported success, so a missing row produces
					// no refresh event.
					HandlerManager.getInstance().send(2045, bundle);
				}
			}		            

		}
