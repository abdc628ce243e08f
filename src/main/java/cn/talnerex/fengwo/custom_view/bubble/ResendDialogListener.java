/*
 * Handles the two-item dialog for a dynamic-emotion bubble. Item 0 queues a DeleteMessageTask on a
 * worker thread, and item 1 resends the message through the BubbleDynamicEmotion.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.DialogInterface;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ThreadManager;

		class ResendDialogListener implements DialogInterface.OnClickListener{
			
			final PNMessage message;
			final BubbleDynamicEmotion emotion;
			ResendDialogListener(BubbleDynamicEmotion emotion,PNMessage msg){
				this.emotion = emotion;
				this.message = msg;
			}
			@Override
			public void onClick(DialogInterface dialog, int which) {				
				switch (which) {
				case 0:
				{
					ThreadManager.getInstance().submit(new DeleteMessageTask(this));				
				}
					break;
				case 1:
				{
					// Only a message whose state is -1 is resent; for any other state, item 1 does
					// nothing.
					if(message.getState()==-1){
						emotion.resend(message); 
					}
				}
					break;
				default:
					break;
				}
				
				
			}
		}
