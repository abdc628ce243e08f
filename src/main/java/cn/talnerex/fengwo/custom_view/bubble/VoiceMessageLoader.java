/*
 * Table callback for VoiceEndTask. It finds the first unread message for the finished message's
 * int id after its timestamp, updates that row's state by sms id, and returns the message through
 * the shared ItemState.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

		class VoiceMessageLoader implements DataTableCallback{
			final ItemState state;
			final VoiceEndTask task;
			VoiceMessageLoader(VoiceEndTask task, ItemState state){
				this.task = task;
				this.state = state;
			}
			@Override
			public void onComplete() {
			}

			@Override
			public void onAdapterReady(DatabaseTableAdapter adapter) {
				PNMessage message = null;
				// The lookup uses the message bound to the playback callback, so that callback's
				// message must still be set.
				message = ((SentMessageTable)adapter).getFirstUnreadAfter(task.callback.message.getIntId(),task.callback.message.getTimeStamp());
				if(message!=null)
					((SentMessageTable)adapter).updateStateBySmsId(message.getIntId(),message.getSmsId());
				// Set even when nothing is found; the null then tells VoiceEndTask to stop the
				// chain.
				state.data = message;
				
				
			}
			
		}
