/*
 * Worker-thread step run after a direction-0 voice finishes. It loads the first unread message
 * after the finished one, acknowledges it, and schedules its playback on the main thread 600 ms
 * later.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.ServiceClient;

		class VoiceEndTask implements Runnable{

			final VoicePlaybackCallback callback;
			VoiceEndTask(VoicePlaybackCallback callback){
				this.callback = callback;
			}
			@Override
			public void run() {

				ItemState state = new ItemState();
				
				// state.data is read right after this call, so queryTable must invoke the loader
				// before returning; otherwise data is still null and the chain stops here.
				ServiceClient.getInstance().queryTable("TPNMessage", new VoiceMessageLoader(this,state));
				if (state != null) {
					PNMessage message = (PNMessage) state.data;
					if (message != null) {
						ServiceClient.getInstance().sendSmsAck(message.getIntId(), message.getSeqId(), message.getSmsId(),false);
						// The acknowledgement goes out first, and playback follows after a 600 ms
						// delay on the main handler.
						HandlerManager.getMainHandler().postDelayed(new VoicePlayDelayTask(this, message), 600L);
					}
				}
			}
			
		}
