/*
 * Unpacks the downloaded voice-image archive into the SMS voice-image directory, runs BitmapUtils
 * compression on the message's small and large image paths, and always resumes the paused push
 * queue.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.common.Typed.EImageType;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.http.HttpStatusListener;
import cn.talnerex.fengwo.utils.BitmapUtils;
import cn.talnerex.fengwo.utils.FileUtils;

import java.io.IOException;

class VoiceImageDownloadCallback implements HttpStatusListener {
	final SingleSmsImageVoiceHandler singleSmsImageVoiceHandler;
	/**
	 * Archive path captured when the request was made; the filePath passed to onStatus is not
	 * used.
	 */
	final String assistPath;
	final PNMessage message;

	VoiceImageDownloadCallback(
			SingleSmsImageVoiceHandler singleSmsImageVoiceHandler,
			String filePath, PNMessage message) {
		this.singleSmsImageVoiceHandler = singleSmsImageVoiceHandler;
		this.assistPath = filePath;
		this.message = message;
	}

	@Override
	public void onStatus(String tag, int status, String filePath) {
		// Runs for any status, including a failed download. An IOException from unzip skips
		// compression and is only printed.
		try {
			String destDirPath = SdCardManager.getUserDirPath(SdCardManager.UserDir.SMS_VOICE_IMAGE);
			FileUtils.unzip(assistPath, destDirPath);
			// The constant 0xea60 is passed as the last argument to the compression call.
			BitmapUtils.compressImageToSize(EImageType.JPEG, message.getSmallFilePath(), message.getLargeFilePath(), 0xea60);
		} catch (IOException e) {
			e.printStackTrace();
		}
		singleSmsImageVoiceHandler.resumePush();
	}
}
