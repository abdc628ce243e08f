/*
 * Handles voice pushes (type 101, media 1). parseJson derives a download URL and a local path in
 * the SMS voice directory from the f and p fields. downloadIfMissing fetches the file when it is
 * absent, with push suspended until VoiceDownloadCallback resumes it. fillNotification shows a
 * fixed placeholder as content.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.SdCardManager.UserDir;
import cn.talnerex.fengwo.service.decode.PushMessageHandler;
import cn.talnerex.fengwo.utils.StringUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class VoiceMessageHandler extends PushMessageHandler {
	
	/**
	 * Tag handed to RemoteApi.downloadFileShow with every voice download.
	 */
	static String tag = "SingleSmsImage";

	@Override
	public int getShortMessageType() {
		return 101;
	}

	@Override
	public int getMediaType() {
		return 1;
	}

	@Override
	public boolean parseJson(PNMessage message, JSONObject jsonObject) {
		try {
			String fileName_short = jsonObject.optString("f");
			String path_short = jsonObject.optString("p");
			
			String param1 = "&sender_id=" + message.getIntId();
			String param2 = param1 + "&file_name=" + fileName_short;
			// Example: intId 7, f "v1", p "a/b" give the URL
			// "&sender_id=7&file_name=v1&file_type=1&file_path=a/b" and the path voiceDir + "v1".
			String param3 = param2 + "&file_type=1";
			
			String voiceDir = SdCardManager.getUserDirPath(UserDir.SMS_VOICE);
			String voicePath = voiceDir + fileName_short;
			// An f that canonicalizes outside the voice directory, e.g. one with ../ segments,
			// rejects the message; URL and path are stored only after this check.
			if (!isInsideDir(voiceDir, voicePath)) {
				return false;
			}
			
			message.setVoiceFileUrl(param3 + "&file_path=" + path_short);
			message.setVoiceFilePath(voicePath);
			message.setTime(jsonObject.optInt("t"));
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private static boolean isInsideDir(String dir, String path) throws IOException {
		String base = new File(dir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}

	@Override
	public boolean downloadIfMissing(PNMessage message) {
		if(super.downloadIfMissing(message)) return true;
		String voiceSavePath = message.getVoiceFilePath();
		File file = new File(voiceSavePath);
		// A missing path, or one that is not a regular file, starts a download and makes the
		// method return true.
		if(!file.exists() || !file.isFile()) {
			file.delete();
			// stop pushing notification
			suspendPush();
			// No image type is passed here, unlike the JPEG given for traceless images.
			RemoteApi.downloadFileShow(tag, message.getVoiceFileUrl(), voiceSavePath, null, 0, 0,
				new VoiceDownloadCallback(this));
			return true;
		}
		return false;
	}

	@Override
	public boolean fillNotification(PNMessage message, MessageItem messageItem) {
		try {
			messageItem.setGroupId(message.getGroupId());
			messageItem.setContent("[语音]");
			messageItem.setIntId(message.getIntId());
			messageItem.setSeqId(message.getSeqId());
			messageItem.setSmsId(message.getSmsId());
			messageItem.setSmsType(message.getSmsType());
			messageItem.setTimeStamp(message.getTimeStamp());
			messageItem.setDirection(message.getDirection());
			messageItem.setSendState(message.getState());
			
			String title = message.getTitle();
			messageItem.setTitle(StringUtils.isBlank(title) ? message.getSenderName() : title);
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
