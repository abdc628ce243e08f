/*
 * Handles image messages. parseJson derives a thumbnail and a full-size query and local path pair
 * from "f" and "p". downloadIfMissing fetches only the thumbnail when it is absent, pausing the
 * push queue until ImageDownloadCallback resumes it. fillNotification shows a fixed image
 * placeholder.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.common.Typed.EImageType;
import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.decode.PushMessageHandler;
import cn.talnerex.fengwo.utils.StringUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class SingleSmsImageHandler extends PushMessageHandler{
	
	/**
	 * Tag sent with thumbnail downloads.
	 */
	static String tag = "SingleSmsImage";

	@Override
	public int getShortMessageType() {
		
		return 101;
	}

	@Override
	public int getMediaType() {
		
		return 2;
	}

	@Override
	public boolean fillNotification(PNMessage message, MessageItem item) {
		try {
			item.setGroupId(message.getGroupId());
			item.setContent("[图片]");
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
			String p = root.optString("p");
			String smallFileUrl = "&sender_id=" + message.getIntId();
			String largeFileUrl = "&sender_id=" + message.getIntId();
			// The thumbnail differs only by the "_s" suffix on the file name, and both use file
			// type 2. Example: sender 7, f "p1" and p "d" give a small query of
			// "&sender_id=7&file_name=p1_s&file_type=2&file_path=d".
			smallFileUrl += "&file_name=" + f + "_s";
			largeFileUrl += "&file_name=" + f;
			smallFileUrl += "&file_type=2";
			largeFileUrl += "&file_type=2";
			smallFileUrl += "&file_path=" + p;
			largeFileUrl += "&file_path=" + p;
			message.setSmallFileUrl(smallFileUrl);
			message.setLargeFileUrl(largeFileUrl);
			String userDirPath = SdCardManager.getUserDirPath(SdCardManager.UserDir.SMS_IMAGE);
			// Only the full-size path is checked; the thumbnail path is that path plus "_s" in the
			// same directory. Both URLs are already set when this check rejects.
			if (!isInDir(userDirPath, userDirPath + f)) {
				return false;
			}
			message.setSmallFilePath(userDirPath + f + "_s");
			message.setLargeFilePath(userDirPath + f);
			return true;
		} catch (Exception e) {
			// Exceptions, including an IOException from isInDir, are printed and reported as
			// false.
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Uses canonical paths plus a trailing separator, so "/img/../x" is rejected and "/img2/x"
	 * does not count as inside "/img".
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
		
		String smallPath = message.getSmallFilePath();
		File file = new File(smallPath);
		// The full-size image is not fetched here. Only a missing or non-file thumbnail triggers a
		// JPEG download, after which true means a download is pending.
		if(!file.exists()||!file.isFile()) {
			file.delete();
			suspendPush();
			RemoteApi.downloadFileShow(tag, message.getSmallFileUrl(), smallPath, EImageType.JPEG, 0, 0, new ImageDownloadCallback(this));
			return true;
		}
		return false;
	}
	
}
