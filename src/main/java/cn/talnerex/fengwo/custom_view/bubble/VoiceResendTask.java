/*
 * Resends a voice message. It first requests the message table so VoiceResendCallback can reset
 * the row state, then uploads the voice file, then posts message 2045 with the detail activity
 * class. It follows the same steps as PicResendTask but uploads the voice file path.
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

/**
 * 语音消息重发任务
 * 
 *
 */
class VoiceResendTask implements Runnable {
	final PNMessage message;
	final BubbleTracelessVoice voice;
	
	VoiceResendTask(BubbleTracelessVoice voice,PNMessage message) {
		this.voice = voice;
		this.message = message;
	}
	
	@Override
	public void run() {
		ServiceClient.getInstance().queryTable(
				"TPNMessage", 
				new VoiceResendCallback(VoiceResendTask.this));
		
		// A sender from-type of 102 makes the last upload argument 0, and any other from-type
		// makes it -1.
		UserConfig userConfig = UserConfigManager.getInstance().getUserConfig(message.getIntId());
		RemoteApi.getInstance().uploadFile(
				"",
				message.getSeqId(),
				message.getVoiceFilePath(),
				message.getMediaType(),
				(userConfig.getFromType() == 102 ? 0 : -1));
		
		// Posted once the upload call returns; its result is not checked.
		Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_CLASS",SingleMessageDetailBaseAct.class);
        HandlerManager.getInstance().send(2045,bundle);
	}
}
