/*
 * Table callback for VoicePlayTask that sets to 0 the state of the sent-message row matching the
 * task message's seq id and int id.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

		class VoiceSeqUpdater implements DataTableCallback{
			final VoicePlayTask task;
			VoiceSeqUpdater(VoicePlayTask task){
				this.task = task;
			}
			@Override
			public void onComplete() {
			}

			/**
			 * The adapter is cast to SentMessageTable, so this callback must only be given to a
			 * query whose adapter is that type.
			 */
			@Override
			public void onAdapterReady(DatabaseTableAdapter adapter) {
				((SentMessageTable)adapter).updateStateBySeqId(task.message.getSeqId(),task.message.getIntId(), (short) 0);
				
			}
			
		}
