/*
 * Download listener for VoiceMessageHandler; on any reported status it resumes the notification
 * push that the handler suspended before starting the voice download.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.service.http.HttpStatusListener;

class VoiceDownloadCallback implements HttpStatusListener {

	final VoiceMessageHandler handler;
	
	VoiceDownloadCallback(VoiceMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onStatus(String url, int status, String filePath) {
		// resume pushing notification
		this.handler.resumePush();
	}

}
