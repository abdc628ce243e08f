/*
 * Handles voice-with-image messages delivered as one zip archive. parseJson records the download
 * query, puts the archive path in the assist field and sets the thumbnail, voice and image paths
 * beside it. downloadIfMissing fetches the archive when it is absent, pausing the push queue until
 * VoiceImageDownloadCallback unpacks it. fillNotification shows a fixed placeholder.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.decode.PushMessageHandler;
import cn.talnerex.fengwo.utils.StringUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class SingleSmsImageVoiceHandler extends PushMessageHandler{
	
	static String tag = "SingleSmsImageVoice";

	@Override
	public int getShortMessageType() {
		return 101;
	}

	@Override
	public int getMediaType() {
		return 7;
	}

	@Override
	public boolean fillNotification(PNMessage message, MessageItem item) {
		try {
			item.setGroupId(message.getGroupId());
			item.setContent("[语音图片]");
			item.setIntId(message.getIntId());
			item.setSeqId(message.getSeqId());
			item.setSmsId(message.getSmsId());
			item.setSmsType(message.getSmsType());
			item.setTimeStamp(message.getTimeStamp());
			item.setSendState(message.getState());
			item.setDirection(message.getDirection());
			String title = message.getTitle();
			if (StringUtils.isBlank(title)) {
				title = message.getSenderName();
			}
			item.setTitle(title);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean parseJson(PNMessage message, JSONObject root) {
		try {
			String f = root.optString("f");
			// The "p" field is read into o and used as file_path.
			String o = root.optString("p");

			// Example: sender 7, f "v1" and p "d" give
			// "&sender_id=7&file_name=v1&file_type=7&file_path=d".
			String largeFileUrl = "&sender_id=" + message.getIntId();
			largeFileUrl += "&file_name=" + f;
			largeFileUrl += "&file_type=7";
			largeFileUrl += "&file_path=" + o;
			
			message.setLargeFileUrl(largeFileUrl);
			
			String userDirPath = SdCardManager.getUserDirPath(SdCardManager.UserDir.SMS_VOICE_IMAGE);
			// Only the archive path is checked; the "_s", "_v" and "_i" paths share its directory
			// and base name.
			if (!isInDir(userDirPath, userDirPath + f + ".zip")) {
				return false;
			}
			message.setSmallFilePath(userDirPath + f + "_s");
			message.setVoiceFilePath(userDirPath + f + "_v");
			message.setLargeFilePath(userDirPath + f + "_i");
			// Here assist holds the archive path, and downloadIfMissing reads it back as the
			// download target.
			message.setAssist(userDirPath + f + ".zip");
			// A missing "t" gives 0.
			int time = root.optInt("t");
			message.setTime(time);
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same canonical-path containment check as the other file handlers.
	 */
	private static boolean isInDir(String dirPath, String filePath) throws IOException {
		String dir = new File(dirPath).getCanonicalPath();
		String target = new File(filePath).getCanonicalPath();
		return target.startsWith(dir.endsWith(File.separator) ? dir : dir + File.separator);
	}

	@Override
	public boolean downloadIfMissing(PNMessage message) {
		if(super.downloadIfMissing(message)) {
			return true;
		}
		
		// Presence is judged by the archive alone, not by the unpacked files. A download uses the
		// large-file URL and writes to the archive path.
		String assistPath = message.getAssist();
		File file = new File(assistPath);
		if(!file.exists() || !file.isFile()) {
			file.delete();
			suspendPush();
			RemoteApi.downloadFileShow(tag, message.getLargeFileUrl(), assistPath, null, 0, 0, 
					new VoiceImageDownloadCallback(this, assistPath, message));
			return true;
		}
		
		return false;
	}
	
}
