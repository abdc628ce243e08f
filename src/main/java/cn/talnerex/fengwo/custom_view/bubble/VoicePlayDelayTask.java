/*
 * Main-thread runnable that plays the next voice message found by VoiceEndTask, then sends event
 * 2045 with SingleMessageDetailBaseAct under KEY_CLASS.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.os.Bundle;

import cn.talnerex.fengwo.Activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.SessionCleaner;

		class VoicePlayDelayTask implements Runnable{

			final VoiceEndTask task;
			final PNMessage message;
			
			VoicePlayDelayTask(VoiceEndTask task,PNMessage message) {
				this.task = task;
				this.message = message;
				
			}
			@Override
			public void run() {
				// Binding a null holder means no row gets view updates, but the message is still
				// tracked, so onComplete can chain again.
				task.callback.voice.playCallBackListener.bind(null, message);
				SessionCleaner.getInstance().play(message.getVoiceFilePath(), task.callback.voice.playCallBackListener);
				Bundle bundle = new Bundle();
				bundle.putSerializable("KEY_CLASS",SingleMessageDetailBaseAct.class);
				HandlerManager.getInstance().send(2045, bundle);
			}
		}
