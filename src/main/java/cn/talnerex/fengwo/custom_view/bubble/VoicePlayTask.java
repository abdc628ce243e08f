/*
 * Background job for a voice message. It first sets the message's row state to 0 by seq id and int
 * id, then uploads the voice file through RemoteApi, and finally sends event 2045 naming
 * SingleMessageDetailBaseAct.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.os.Bundle;

import cn.talnerex.fengwo.Activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.UserConfigManager;

		class VoicePlayTask implements Runnable{

			final BubbleVoice voice;
			final PNMessage message;
			
			VoicePlayTask(BubbleVoice voice, PNMessage msg) {
				this.voice = voice;
				this.message = msg;
				
			}

			@Override
			public void run() {
				ServiceClient.getInstance().queryTable("TPNMessage", new VoiceSeqUpdater(this));
				
				// getFromType is called on the config directly, so a config must exist for this
				// int id.
				UserConfig config = UserConfigManager.getInstance().getUserConfig(message.getIntId());
				// The last argument is 0 when the from type is 102, and -1 for any other value.
				RemoteApi.getInstance().uploadFile("", message.getSeqId(), 
						message.getVoiceFilePath(), 
						message.getMediaType(), 
						config.getFromType() == 102?0:-1);
				Bundle bundle = new Bundle();
				bundle.putSerializable("KEY_CLASS",SingleMessageDetailBaseAct.class);
				HandlerManager.getInstance().send(2045, bundle);
			}
			
		}
